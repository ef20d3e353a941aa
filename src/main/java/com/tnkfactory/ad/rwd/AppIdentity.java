/*
 * Static helpers over Android services. isNull treats blank text as absent and guards the URL and
 * targeting checks. goWebPageToMarket and the package helpers go through Context and
 * PackageManager. checkTargeting compares device facts with comma-separated targets through
 * matches, and showAlert builds AlertDialogs.
 */
package com.tnkfactory.ad.rwd;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * This device and its apps: installed packages, targeting, the market, alerts.
 */
public class AppIdentity {

	public static boolean isNull(String value) {
		// Whitespace-only text counts as null: " " and "\t" both return true.
		return value == null || value.trim().length() == 0;
	}

	/**
	 * Opens the URL with an ACTION_VIEW Intent; returns it, or null when nothing could open it.
	 */
	public static String goWebPageToMarket(Context context, String url, boolean newTask) {
		if (isNull(url)) return null;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Callers pass true when the Context is not an Activity, because starting an activity from
		// other contexts needs FLAG_ACTIVITY_NEW_TASK.
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return url;
		} catch (ActivityNotFoundException e) {
			return null;
		}
	}

	public static boolean isPackageInstalled(Context context, String appPackage) {
		try {
			// Flags 0 asks for no extra data; a missing package throws NameNotFoundException,
			// which is read as not installed.
			context.getPackageManager().getPackageInfo(appPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static Intent getLaunchIntent(Context context, String appPackage) {
		// Can be null when the package is missing or has no launcher activity.
		return context.getPackageManager().getLaunchIntentForPackage(appPackage);
	}

	/**
	 * Checks this device's country, carrier, OS version and model against each target that is
	 * set (a comma-separated list). An age limit needs the user's age, which is not known here, so
	 * an item with one fails.
	 */
	public static boolean checkTargeting(Context context, String region, String carrier, String os, String device, int minAge, int maxAge) {
		if (minAge != 0 || maxAge != 0) return false;
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service the operator is null, which fails any carrier target but
		// passes when no carrier target is set.
		String operator = telephony == null ? null : telephony.getNetworkOperatorName();
		// All four targets must match. The region is compared with the default Locale's country,
		// so a target of "KR,JP" passes on a KR locale.
		return matches(region, Locale.getDefault().getCountry()) && matches(carrier, operator)
				&& matches(os, Build.VERSION.RELEASE) && matches(device, Build.MODEL);
	}

	private static boolean matches(String target, String value) {
		if (isNull(target)) return true;
		// Entries are trimmed and compared ignoring case, so a target of "kr, jp" matches JP.
		for (String entry : target.split(",")) {
			if (entry.trim().equalsIgnoreCase(value)) return true;
		}
		return false;
	}

	public static void showAlert(Context context, String title, String message, String positive, DialogInterface.OnClickListener onPositive,
			String negative, DialogInterface.OnClickListener onNegative) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).show();
	}

	public static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(AdResources.getResources().confirm, null).show();
	}
}
