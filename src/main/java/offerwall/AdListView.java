/*
 * Shows shopping-ad search results in a ListView built by inflate, which also sets the row layout,
 * adapter and listeners. loadAdSearchList raises the loading flag and fetches the rows on a worker
 * thread. showPage then runs on the main thread to update items, hasMore and the adapter and to
 * call TnkAdListener. onScroll reads loading and hasMore to decide when to ask the AdEventListener
 * for another page, which it should load with a higher page number.
 */
package offerwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkLayout;
import com.tnkfactory.ad.rwd.AdEventListener;
import com.tnkfactory.ad.rwd.AdItem;
import com.tnkfactory.ad.rwd.AdItemListBase;
import com.tnkfactory.ad.rwd.NetworkConfig;
import com.tnkfactory.framework.vo.ValueObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of ads, one row per ad with its campaigns. loadAdSearchList loads a page of shopping ads
 * off the main thread: page 0 replaces the list, a later page adds to it. Scrolling to the end asks
 * the AdEventListener for more; a tap opens the ad's market page.
 */
public class AdListView extends FrameLayout implements AbsListView.OnScrollListener {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AdItem> items = new ArrayList<AdItem>();
	private final ItemAdapter adapter = new ItemAdapter();
	private TnkAdListener adListener;
	private AdEventListener eventListener;
	private AdType adType;
	private boolean showProgress;
	private int itemLayoutId;
	/**
	 * Written only on the main thread; while it is true, onScroll asks for no more pages.
	 */
	private boolean loading = false;
	/**
	 * Stays false until a page arrives, so no load-more is requested before the first page.
	 */
	private boolean hasMore = false;

	public AdListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param showProgress whether a progress indicator shows while a page loads
	 * @param itemLayoutId the layout of a row, 0 for the default one
	 */
	public static AdListView inflate(Context context, TnkLayout layout, boolean showProgress, AdType adType, int itemLayoutId) {
		AdListView view = (AdListView) LayoutInflater.from(context).inflate(Layout.com_tnk_offerwall_adlist, null);
		view.adType = adType;
		view.showProgress = showProgress;
		// A row layout given in place of the default must still contain the title and point views
		// that getView fills.
		view.itemLayoutId = itemLayoutId != 0 ? itemLayoutId : Layout.com_tnk_offerwall_ad_item_row;
		ListView list = view.findViewById(Id.com_tnk_adlist);
		list.setAdapter(view.adapter);
		list.setOnScrollListener(view);
		// The position indexes items directly, because the list has no header rows.
		list.setOnItemClickListener((parent, row, position, id) -> view.items.get(position).gotoMarket(context, null));
		return view;
	}

	public void setListener(TnkAdListener listener) {
		this.adListener = listener;
	}

	public void setListener(AdEventListener listener) {
		this.eventListener = listener;
	}

	/**
	 * Shows the progress indicator while a page is loading, and hides it otherwise.
	 */
	public void prepareLoad(Context context) {
		// The indicator shows only while loading is true and only when showProgress was asked for;
		// it touches views, so call it on the main thread.
		findViewById(Id.com_tnk_adlist_progress).setVisibility(showProgress && loading ? VISIBLE : GONE);
	}

	/**
	 * Must be called on the main thread, since it changes the loading flag and the views. Page 0
	 * replaces the list and any other page appends to it.
	 */
	public void loadAdSearchList(String keyword, int page) {
		loading = true;
		prepareLoad(getContext());
		Map<String, Object> params = new HashMap<String, Object>();
		// adType is sent as its name, such as "CPS"; if it is null, NetworkConfig leaves the field
		// out.
		params.put("ad_type", adType);
		params.put("keyword", keyword);
		params.put("page", page);
		new Thread(() -> {
			try {
				ValueObject rows = NetworkConfig.request("cps_search", params);
				// showPage runs on the main thread, so items and the adapter never change off it.
				mainHandler.post(() -> showPage(rows, page));
			} catch (Exception e) {
				Logger.e("loadAdSearchList : error " + e);
				// On failure, loading is cleared so that scrolling can ask again, and onFailure
				// receives -1.
				mainHandler.post(() -> {
					loading = false;
					prepareLoad(getContext());
					if (adListener != null) adListener.onFailure(-1);
				});
			}
		}).start();
	}

	private void showPage(ValueObject rows, int page) {
		if (page == 0) {
			items.clear();
		}
		// Rows are grouped per ad by AdItemListBase.groupByAd, so one list row can stand for
		// several server rows.
		for (ValueObject ad : AdItemListBase.groupByAd(rows)) {
			items.add(new AdItem(ad));
		}
		// Only an empty page stops further load-more requests. The check counts raw rows, not
		// grouped ads.
		hasMore = rows.size() > 0;
		loading = false;
		prepareLoad(getContext());
		adapter.notifyDataSetChanged();
		if (adListener != null) adListener.onLoad();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last row is visible. Example: with 20 items, first visible 14 and 6
		// visible, 14+6 >= 20. Until the listener starts a load, each scroll callback at the end
		// calls onAction again.
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading && eventListener != null) {
			eventListener.onAction();
		}
	}

	private class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when one is given, so every field set below must be set on every
			// call.
			View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(itemLayoutId, parent, false);
			// The point text is empty when the unit is null; otherwise amount 100 and unit "P"
			// show as "+100 P".
			AdItem item = items.get(position);
			((TextView) row.findViewById(Id.com_tnk_ad_item_title)).setText(item.getTitle());
			((TextView) row.findViewById(Id.com_tnk_ad_item_point)).setText(item.getPointUnit() == null ? "" : "+" + item.getPointAmount() + " " + item.getPointUnit());
			return row;
		}
	}
}
