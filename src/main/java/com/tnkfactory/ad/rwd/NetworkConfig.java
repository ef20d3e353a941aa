/*
 * Sends every server call as a blocking form POST and turns the reply's JSON array into a
 * ValueObject, one HashMap per row. The static address and timeouts are shared by every caller,
 * including ImageLoader, and tests repoint serverUrl. Transport errors, non-200 replies and
 * unparseable bodies all surface as IOException.
 */
package com.tnkfactory.ad.rwd;

import com.tnkfactory.framework.vo.ValueObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The server's address and timeouts, and the one blocking request that every call makes: a POST
 * of form fields to serverUrl + path, answered by a JSON array of rows.
 */
public class NetworkConfig {
	/**
	 * The path is appended directly, so the address must end with "/"; for example, path
	 * "earn_list" posts to serverUrl + "earn_list".
	 */
	public static String serverUrl = "http://localhost:8400/";
	public static int connectTimeout = 10000;
	public static int readTimeout = 20000;

	public static ValueObject request(String path, Map<String, ?> params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// Null values are left out of the form entirely. Example: {keyword: "a b", page: 0,
			// ad_type: null} gives "keyword=a+b&page=0", in HashMap order.
			if (entry.getValue() == null) continue;
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
		try {
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(readTimeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// Any status except 200 becomes an IOException before the body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + path);
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
			}
			return parse(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	private static ValueObject parse(String json) throws IOException {
		try {
			JSONArray rows = new JSONArray(json);
			ValueObject vo = new ValueObject();
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
					String key = keys.next();
					Object value = row.get(key);
					// JSON null becomes Java null so that ValueObject's fallbacks apply; nested
					// objects and arrays stay org.json values. An empty array gives an empty
					// ValueObject, and a non-object element throws, which is reported as a bad
					// reply.
					map.put(key, value == JSONObject.NULL ? null : value);
				}
				vo.add(map);
			}
			return vo;
		} catch (JSONException e) {
			throw new IOException("bad reply: " + e.getMessage(), e);
		}
	}
}
