/*
 * Groups the callback through which an ad action reports that it completed or failed.
 */
package com.tnkfactory.ad.rwd;

/**
 * Ad actions' callbacks.
 */
public class AdAction {

	public interface ActionCallback {
		void onComplete();

		void onFailure();
	}
}
