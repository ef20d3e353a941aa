/*
 * Holds a single process-wide settings object, created lazily on the first getInstance call.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;

/**
 * The library's settings in this app.
 */
public class SdkContext {
	private static SdkContext instance;
	/**
	 * Options is final and mutable, so callers change settings in place through
	 * getConfig().options.
	 */
	private final Config config = new Config();

	public static class Config {
		public final Options options = new Options();
	}

	public static class Options {
		/** Whether install ads are rewarded on install, without a run of the app. */
		public boolean autoInstall = false;
	}

	public static synchronized SdkContext getInstance(Context context) {
		if (instance == null) {
			instance = new SdkContext();
		}
		return instance;
	}

	public Config getConfig() {
		return config;
	}
}
