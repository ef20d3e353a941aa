/*
 * Starts the stub HTTP server once per test run and points NetworkConfig at it. It also seeds the
 * user id and drives the Robolectric main looper until background results arrive. Call use()
 * before any request; the cached URL makes later calls cheap.
 */
package com.tnkfactory;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tnkfactory.ad.rwd.NetworkConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/**
 * Starts stubs/server.py once for the test run, points NetworkConfig at it, and stops it when the
 * JVM exits.
 */
public final class StandIn {
	private static String url;

	public static synchronized void use() throws Exception {
		if (url == null) {
			// Port argument "0", with stdout and stderr merged; readLine blocks until the process
			// prints its first line, which is taken as the port.
			Process process = new ProcessBuilder("python3", "stubs/server.py", "0").redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			String port = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
			url = "http://127.0.0.1:" + port.trim() + "/";
		}
		// Set on every call, so a test that changed serverUrl is pointed back at the stub.
		NetworkConfig.serverUrl = url;
	}

	public static void setUser(Context context, String id) {
		// Writes the same file and key as AppPrefs.getUserNewId, which then returns this id.
		// commit() saves synchronously before the test goes on.
		context.getSharedPreferences("tnk_cpp_prefs", Context.MODE_PRIVATE).edit().putString("user_new_id", id).commit();
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle() runs tasks posted to the main looper, such as MemberService and AdListView
			// results, which Robolectric does not run on its own.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
