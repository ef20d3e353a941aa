/*
 * Declares the user-event callbacks of an ad view; touch and stop events carry an int type.
 */
package com.tnkfactory.ad.rwd;

/**
 * User events of an ad view; onAction asks for more ads when the list is scrolled to its end.
 */
public interface AdEventListener {
	void onTouch(int type);

	void onStop(int type);

	void onAction();
}
