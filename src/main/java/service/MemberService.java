/*
 * Wraps each store call in call(), which runs the request on a new thread and posts its result or
 * error to the main looper. Most requests carry the device's stored user id from AppPrefs. The
 * parameter map is built on the calling thread before the worker starts, so the worker only reads
 * it.
 */
package service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.rwd.NetworkConfig;
import com.tnkfactory.framework.vo.ValueObject;

import java.util.HashMap;
import java.util.Map;

import prefs.AppPrefs;

/**
 * The point store's server calls. Each runs off the main thread and answers its callback on the
 * main thread: onReturn with the reply's ValueObject, or onError when the request fails.
 */
public class MemberService {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private interface Request {
		ValueObject run() throws Exception;
	}

	/**
	 * Catches Throwable, so Errors as well as exceptions thrown on the worker reach onError
	 * instead of ending the thread. Exactly one of onReturn or onError runs, on the main thread.
	 */
	private static void call(final Context context, final ServiceCallback callback, final Request request) {
		new Thread(() -> {
			try {
				final ValueObject result = request.run();
				mainHandler.post(() -> callback.onReturn(context, result));
			} catch (final Throwable e) {
				mainHandler.post(() -> callback.onError(context, e));
			}
		}).start();
	}

	/**
	 * Reads the id from AppPrefs, creating it on first use, so every call made through here is
	 * tied to this device's user.
	 */
	private static Map<String, Object> userParams(Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", AppPrefs.getUserNewId(context));
		return params;
	}

	public static void getEarnList(Context context, ServiceCallback callback) {
		Map<String, Object> params = userParams(context);
		call(context, callback, () -> NetworkConfig.request("earn_list", params));
	}

	/**
	 * Sends the userId it is given, not the stored one.
	 */
	public static void getPointOutListByStore(Context context, String userId, ServiceCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		call(context, callback, () -> NetworkConfig.request("point_out_list", params));
	}

	/**
	 * The purchase's detail; its prd_img arrives as base64 text and is handed on as byte[].
	 * showProgress has no effect: no caller shows progress.
	 */
	public static void getPurchaseDetail(Context context, boolean showProgress, long seqId, ServiceCallback callback) {
		Map<String, Object> params = userParams(context);
		params.put("seq_id", seqId);
		call(context, callback, () -> {
			ValueObject vo = NetworkConfig.request("purchase_detail", params);
			// vo.get(String) reads row 0, while vo.get(0) below is ArrayList.get and returns that
			// row's map. A String here proves row 0 exists. Malformed base64 makes Base64.decode
			// throw, which reaches onError.
			Object image = vo.get("prd_img");
			if (image instanceof String) {
				vo.get(0).put("prd_img", Base64.decode((String) image, Base64.DEFAULT));
			}
			return vo;
		});
	}

	/**
	 * A product's row with the user's cur_pnt and all_pnt; no rows when the product is unknown.
	 * showProgress has no effect: no caller shows progress.
	 */
	public static void getProductInfo(Context context, String productCode, boolean showProgress, ServiceCallback callback) {
		Map<String, Object> params = userParams(context);
		params.put("prd_cd", productCode);
		// An unknown product yields an empty ValueObject, whose readers return 0 or null.
		call(context, callback, () -> NetworkConfig.request("product_info", params));
	}

	public static void getProductCorpList(Context context, ServiceCallback callback) {
		Map<String, Object> params = userParams(context);
		call(context, callback, () -> NetworkConfig.request("corp_list", params));
	}

	public static void searchProduct(Context context, String keyword, ServiceCallback callback) {
		Map<String, Object> params = userParams(context);
		params.put("keyword", keyword);
		call(context, callback, () -> NetworkConfig.request("search_product", params));
	}
}
