/*
 * Fetches an image over HTTP into a cache file named from the URL's hash and the update time, then
 * decodes that file with BitmapFactory. A later call with the same URL and time decodes the cached
 * file without touching the network. The call blocks and uses NetworkConfig's shared timeouts, so
 * it belongs off the main thread, and any failure comes back as null.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tnkfactory.ad.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes ad images, kept in the cache folder until the image's update time changes.
 */
public class ImageLoader {

	public static Bitmap loadImage(Context context, String url, long updateMillis) {
		File dir = new File(context.getCacheDir(), "tnk_images");
		// Example: if the prefix were "1a2b_" and updateMillis 1000, the file is 1a2b_1000; a
		// later call with 2000 misses that file and fetches 1a2b_2000.
		String prefix = Integer.toHexString(url.hashCode()) + "_";
		File file = new File(dir, prefix + updateMillis);
		try {
			if (!file.exists()) {
				dir.mkdirs();
				// Every file with this URL's prefix is removed before the download, so only one
				// update time per URL stays on disk; listFiles can give null, which counts as no
				// files.
				File[] old = dir.listFiles((d, name) -> name.startsWith(prefix));
				for (File f : old == null ? new File[0] : old) {
					f.delete();
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(NetworkConfig.connectTimeout);
				connection.setReadTimeout(NetworkConfig.readTimeout);
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
				} finally {
					connection.disconnect();
				}
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			// Removes a partly written file so the next call downloads again instead of decoding a
			// broken one.
			file.delete();
			Logger.e("loadImage : error " + e);
			return null;
		}
	}
}
