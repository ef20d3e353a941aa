/*
 * A search screen where one ListView switches between a company list and product results.
 * searchMode records which adapter is attached: 0 for companies, 1 for products. onItemClick
 * relies on searchMode to read the row from the matching adapter. Companies load at start, with
 * the first reply cached in corpData. A search runs from the button, the Enter key, or a company
 * tap that copies the company name into the input. Tapping a product requests its info and, on a
 * single-row reply, saves point totals and opens StoreItemActivity.
 */
package com.tnkfactory.ad.cpp.scene.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import res.LayoutResources;
import res.ViewResources;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.cpp.DialogHelper;
import com.tnkfactory.ad.cpp.KeyboardUtils;
import com.tnkfactory.ad.cpp.LifecycleController;
import com.tnkfactory.framework.vo.ValueObject;

import adapter.CorpListAdapter;
import adapter.ProductListAdapter;

import prefs.AppPrefs;
import service.MemberService;

import java.util.HashMap;

public class StoreProductSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	private static final String TAG = StoreProductSearchActivity.class.getSimpleName();

	private LifecycleController helper = null;
	private ListView resultList = null;
	private ValueObject searchResult = null;
	private ValueObject corpData = null;
	private CorpListAdapter corpAdapter = null;
	private ProductListAdapter productAdapter = null;
	private EditText keywordInput = null;
	private ImageView closeButton = null;
	/**
	 * Must match the adapter currently on resultList, since onItemClick uses the position to index
	 * into that adapter.
	 */
	private int searchMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResources.com_tnk_cpp_store_product_search_layout);

		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// helper is used without a null check. initViews creates it first thing in onCreate.
		this.helper.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.helper.resume();
	}

	private void initViews() {

		this.helper = new LifecycleController(this);
		View searchBtn = this.findViewById(ViewResources.com_tnk_store_search_btn);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StoreProductSearchActivity.this.search();
			}
		});
		this.resultList = this.findViewById(ViewResources.store_product_search_list);
		this.resultList.setOnItemClickListener(this);
		this.resultList.setOnScrollListener(this);
		this.resultList.setDividerHeight(0);

		//닫기버튼
		closeButton = this.findViewById(ViewResources.iv_close_tnk);
		closeButton.setVisibility(View.VISIBLE);
		this.findViewById(ViewResources.v_close_tnk).setOnClickListener((view) -> {
			this.onCloseClick(view);
		});

		keywordInput = this.findViewById(ViewResources.store_product_search_keyword_input);
		keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is sent for the Enter key.
				if (actionId == EditorInfo.IME_NULL) {
					StoreProductSearchActivity.this.search();
				}
				return false;
			}
		});

		this.corpAdapter = new CorpListAdapter();
		this.productAdapter = new ProductListAdapter(this, this.helper);

		loadCorpList();
	}

	private void onCloseClick(View clickView) {
		this.finish();
	}

	private void loadCorpList() {
		// A cached corpData skips the network request and reattaches the same data.
		if (this.corpData == null) {
			MemberService.getProductCorpList(this, new ServiceCallback() {
				@Override
				public void onReturn(Context context, Object value) {
					corpData = (ValueObject)value;
					corpAdapter.addList(corpData);
					resultList.setAdapter(corpAdapter);
					// searchMode goes back to 0 whenever the company adapter is attached.
					searchMode = 0;
				}
			});
		} else {
			corpAdapter.addList(corpData);
			resultList.setAdapter(corpAdapter);
			searchMode = 0;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.searchMode == 0) {
			// The tapped company's corp_nm becomes the keyword, so the search runs for that name.
			this.keywordInput.setText(this.corpAdapter.getItemAsVO(position).getString("corp_nm"));
			search();
		} else {
			String productCode = this.productAdapter.getItemAsVO(position).getString("prd_cd", "");
			loadProductInfo(productCode);
		}
	}

	private void loadProductInfo(String productCode) {
		MemberService.getProductInfo(this, productCode, false, this.productCallback);
	}

	private ServiceCallback productCallback = new ServiceCallback() {
		public void onError(Context context, Throwable e) {
			super.onError(context, e);
		}

		@Override
		public void onReturn(Context context, Object value) {
			ValueObject vo = (ValueObject) value;
			try {
				// Same single-row rule as the store list, but without FLAG_ACTIVITY_CLEAR_TOP on
				// the item intent.
				if (vo != null && vo.size() == 1) {
					int cur_pnt = vo.getInt("cur_pnt");
					int all_pnt = vo.getInt("all_pnt");
					AppPrefs.setUserCurPnt(context, cur_pnt);
					AppPrefs.setUserAllPnt(context, all_pnt);

					HashMap<String, Object> item = vo.get(0);
					Intent productItemIntent = new Intent(StoreProductSearchActivity.this, StoreItemActivity.class);
					productItemIntent.putExtra("vo_item", item);
					StoreProductSearchActivity.this.startActivity(productItemIntent);
				} else {
					DialogHelper.showInformDialog(StoreProductSearchActivity.this, "상품정보가 존재하지 않거나, 판매종료된 상품입니다.", "확인", false, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void search() {

		// The text is trimmed, so input of only spaces has length 0 and gets the minimum-length
		// dialog.
		String keyword = this.keywordInput.getText().toString().trim();
		if (keyword.length() < 1) {
			DialogHelper.showInformDialog(this, "1자 이상의 검색어를 입력하세요.", "확인", false);
			KeyboardUtils.hideKeyboard(getApplicationContext(), keywordInput);
			return;
		}

		MemberService.searchProduct(this, keyword, new ServiceCallback() {
			@Override
			public void onError(Context context, Throwable e) {
				super.onError(context, e);
			}

			@Override
			public void onReturn(Context context, Object value) {
				searchResult = (ValueObject)value;

				// A single row with a blank prd_cd means no results. The toast leaves the list,
				// searchMode and the keyboard as they were.
				if (searchResult.size() == 1 && TextUtils.isEmpty(searchResult.getRowAsVo(0).getString(0, "prd_cd"))) {
					Toast.makeText(StoreProductSearchActivity.this, "검색 결과가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
				} else {
					productAdapter.addList(searchResult);
					resultList.setAdapter(productAdapter);
					// Switching to mode 1 only after attaching productAdapter keeps onItemClick
					// reading the right adapter.
					searchMode = 1;
					KeyboardUtils.hideKeyboard(getApplicationContext(), keywordInput);
				}
			}
		});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only flings pause the helper. A finger scroll and idle both resume it, unlike
		// StoreListActivity, which also pauses on finger scrolls.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			this.helper.pause();
		} else {
			this.helper.resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
