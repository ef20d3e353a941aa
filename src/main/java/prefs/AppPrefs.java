/*
 * Keeps device-local values in the private "tnk_cpp_prefs" preferences. Tests write the same file
 * to fix the user id.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import java.util.UUID;

/**
 * The app's values kept on this device.
 */
public class AppPrefs {
	private static final String PREFS_NAME = "tnk_cpp_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static PointF getHoverBtnPosition(Context context) {
		SharedPreferences p = prefs(context);
		// Returns (0, 0) until a position has been saved.
		return new PointF(p.getFloat("hover_btn_x", 0f), p.getFloat("hover_btn_y", 0f));
	}

	public static void setHoverBtnPosition(Context context, float x, float y) {
		prefs(context).edit().putFloat("hover_btn_x", x).putFloat("hover_btn_y", y).apply();
	}

	/**
	 * The user's id: made once on this device, then kept.
	 */
	public static synchronized String getUserNewId(Context context) {
		SharedPreferences p = prefs(context);
		String id = p.getString("user_new_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			p.edit().putString("user_new_id", id).apply();
		}
		return id;
	}

	public static void setUserCurPnt(Context context, int point) {
		prefs(context).edit().putInt("user_cur_pnt", point).apply();
	}

	public static void setUserAllPnt(Context context, int point) {
		prefs(context).edit().putInt("user_all_pnt", point).apply();
	}
}
