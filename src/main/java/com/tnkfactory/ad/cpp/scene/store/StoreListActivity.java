/*
 * Shows a product list that arrives in the intent extra "vo_item" as a serialized list of maps,
 * copied into a ValueObject and given to ProductListAdapter. Tapping a row requests that product's
 * info. A single-row reply saves the user's point totals to AppPrefs and opens StoreItemActivity
 * with that row. The LifecycleController follows both the activity and the list: it pauses on
 * onPause or scrolling, resumes on onResume or idle, and stops on onDestroy.
 */
package com.tnkfactory.ad.cpp.scene.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.cpp.DialogHelper;
import com.tnkfactory.ad.cpp.LifecycleController;
import com.tnkfactory.framework.vo.ValueObject;

import adapter.ProductListAdapter;
import prefs.AppPrefs;
import res.LayoutResources;
import res.ViewResources;
import service.MemberService;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreListActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	@SuppressWarnings("unused")
	private static final String TAG = "###" + StoreListActivity.class.getSimpleName() + "###";

	private ImageView closeButton;
	private LifecycleController helper = null;
	private ProductListAdapter adapter = null;
	private ValueObject data = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResources.com_tnk_cpp_store_list_new_layout);

		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// init can finish and return before creating helper, so the lifecycle methods check it for
		// null.
		if (this.helper != null) {
			this.helper.stop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isFinishing()) {
		}

		if (this.helper != null) {
			this.helper.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.helper != null) {
			this.helper.resume();
		}
	}

	private void onCloseClick(View clickView) {
		this.finish();
	}

	@SuppressWarnings({ "unchecked" })
	private void init() {

		try {
			// A wrongly typed extra throws ClassCastException here; the catch closes the screen.
			ArrayList<HashMap<String, Object>> tmp = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("vo_item");
			this.data = new ValueObject();
			this.data.addAll(tmp);
		} catch (Exception e) {
			finish();
			return;
		}

		if (this.data == null) {
			finish();
			return;
		}

		this.helper = new LifecycleController(this);
		ListView listView = this.findViewById(ViewResources.store_list_new);
		// A divider height of 0 removes the gaps between rows.
		listView.setDividerHeight(0);

		closeButton = this.findViewById(ViewResources.iv_close_tnk);
		closeButton.setVisibility(View.VISIBLE);
		this.findViewById(ViewResources.v_close_tnk).setOnClickListener((view) -> {
			this.onCloseClick(view);
		});

		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		this.adapter = new ProductListAdapter(this, this.helper);
		listView.setAdapter(adapter);

		adapter.addList(this.data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row without prd_cd still sends a request, with an empty code.
		String productCode = adapter.getItemAsVO(position).getString("prd_cd", "");
		loadProductInfo(productCode);
	}

	public void loadProductInfo(String productCode) {
		MemberService.getProductInfo(this, productCode, false, this.callback);
	}

	private ServiceCallback callback = new ServiceCallback() {
		public void onError(Context context, Throwable e) {
			super.onError(context, e);
		}

		@Override
		public void onReturn(Context context, Object value) {
			ValueObject vo = (ValueObject) value;
			try {
				// Exactly one row counts as found. Zero or several rows, or a null reply, show the
				// "not found or sale ended" dialog.
				if (vo != null && vo.size() == 1) {
					int cur_pnt = vo.getInt("cur_pnt");
					int all_pnt = vo.getInt("all_pnt");
					// cur_pnt and all_pnt come from the same reply and are stored before the item
					// screen opens.
					AppPrefs.setUserCurPnt(context, cur_pnt);
					AppPrefs.setUserAllPnt(context, all_pnt);

					// Row 0 is passed as a single map under "vo_item", not as the list this screen
					// itself reads under that key. With CLEAR_TOP, an existing StoreItemActivity
					// in the stack has the activities above it cleared.
					HashMap<String, Object> item = vo.get(0);

					Intent productItemIntent = new Intent(StoreListActivity.this, StoreItemActivity.class);
					productItemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					productItemIntent.putExtra("vo_item", item);
					StoreListActivity.this.startActivity(productItemIntent);

				} else {
					DialogHelper.showInformDialog(StoreListActivity.this, "상품정보가 존재하지 않거나,판매종료된 상품입니다.", "확인", false, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// helper is non-null here, because the scroll listener is only set after init creates it.
		// Both finger scrolls and flings pause; only IDLE resumes.
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
				this.helper.resume();
			}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
				this.helper.pause();
			}
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
