/*
 * Declares the four ad-view callbacks; failures and closes carry an int code.
 */
package com.tnkfactory.ad;

/**
 * Events of an ad view: a load, its failure, a close and a show.
 */
public interface TnkAdListener {
	void onFailure(int errCode);

	void onLoad();

	void onClose(int type);

	void onShow();
}
