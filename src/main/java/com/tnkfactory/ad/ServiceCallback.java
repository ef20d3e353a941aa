/*
 * Delivers a result through onReturn. Overriding onError is optional, and by default it logs the
 * full stack trace.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.util.Log;

/**
 * The answer of a service call, given on the main thread.
 */
public abstract class ServiceCallback {

	public abstract void onReturn(Context context, Object value);

	public void onError(Context context, Throwable e) {
		Logger.e("service error : " + Log.getStackTraceString(e));
	}
}
