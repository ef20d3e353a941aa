/*
 * Fetches the pay-per-install list in one request and groups its campaign rows into per-ad
 * ValueObjects with groupByAd. It then wraps a window of those ads as PpiAdItems.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.framework.vo.ValueObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import prefs.AppPrefs;

/**
 * Loads the server's ad lists.
 */
public class AdItemListBase {

	/**
	 * The server's pay-per-install ads, one PpiAdItem per ad with its campaigns, from startIndex on
	 * and at most maxCount of them (0: all). A failed request gives an empty list.
	 */
	static PpiAdItemList loadAdItems(Context context, int startIndex, int maxCount) {
		PpiAdItemList list = new PpiAdItemList();
		try {
			ValueObject rows = NetworkConfig.request("ppi_list", Collections.singletonMap("user_id", AppPrefs.getUserNewId(context)));
			List<ValueObject> ads = groupByAd(rows);
			// A maxCount of 0 runs to the end; otherwise the window stops at the list's end. With
			// 10 ads, startIndex 4 and maxCount 3 gives indices 4 to 6, while startIndex 8 and
			// maxCount 5 gives 8 and 9.
			int end = maxCount == 0 ? ads.size() : Math.min(ads.size(), startIndex + maxCount);
			for (int i = startIndex; i < end; i++) {
				list.add(new PpiAdItem(ads.get(i)));
			}
		} catch (IOException e) {
			Logger.e("loadAdItems : error " + e);
		}
		return list;
	}

	/**
	 * Groups the server's rows, one per campaign, into one ValueObject per ad: a run of rows with
	 * the same app_id is one ad.
	 */
	public static List<ValueObject> groupByAd(ValueObject rows) {
		List<ValueObject> ads = new ArrayList<ValueObject>();
		for (HashMap<String, Object> row : rows) {
			// Only neighbouring rows merge: rows with app_id 1, 1, 2, 1 give three ads, not two.
			if (ads.isEmpty() || !Objects.equals(ads.get(ads.size() - 1).get("app_id"), row.get("app_id"))) {
				ads.add(new ValueObject());
			}
			ads.get(ads.size() - 1).add(row);
		}
		return ads;
	}
}
