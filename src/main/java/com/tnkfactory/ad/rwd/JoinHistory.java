/*
 * Keeps join records in the private "tnk_join_history" preferences. Each field's key is a prefix
 * plus the app id, so app 42's market info sits under mkt_42 and its time under time_42.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The user's joins, per app id: the market info, the join time, the install flag and the package;
 * and the apps the user chose to hide.
 */
public class JoinHistory {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("tnk_join_history", Context.MODE_PRIVATE);
	}

	public static void addUserJoinedAppMarketInfo(Context context, long appId, boolean install, String marketInfo, String appPackage) {
		// One editor writes all four keys together, and apply() makes them readable at once while
		// it saves in the background; a repeated join overwrites the record and its time.
		prefs(context).edit()
				.putString("mkt_" + appId, marketInfo)
				.putLong("time_" + appId, System.currentTimeMillis())
				.putBoolean("inst_" + appId, install)
				.putString("pkg_" + appId, appPackage)
				.apply();
	}

	public static String getUserJoinedAppMarketInfo(Context context, long appId) {
		return prefs(context).getString("mkt_" + appId, null);
	}

	public static long getUserJoinedMillis(Context context, long appId) {
		// 0 means no join was recorded for this app id.
		return prefs(context).getLong("time_" + appId, 0L);
	}

	public static Set<Long> getHiddenApps(Context context) {
		Set<Long> hidden = new HashSet<Long>();
		// The ids are stored as strings in one set, and each is parsed with Long.valueOf, so an
		// entry that is not a number throws NumberFormatException.
		for (String id : prefs(context).getStringSet("hidden_apps", new HashSet<String>())) {
			hidden.add(Long.valueOf(id));
		}
		return hidden;
	}
}
