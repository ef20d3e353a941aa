/*
 * Shows the user's list of earned coins, loaded once from MemberService.getEarnList. onCreate
 * builds the adapter around a LifecycleController and starts the request. The shared callback then
 * either fills the adapter and attaches it to the ListView, or shows the no-content view. The
 * close control goes through onBackPressed.
 */
package com.tnkfactory.ad.cpp.mypage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.cpp.LifecycleController;
import com.tnkfactory.framework.vo.ValueObject;

import adapter.CoinListAdapter;
import res.LayoutResources;
import res.ViewResources;
import service.MemberService;

public class CoinInActivity extends AppCompatActivity implements View.OnClickListener {
	static final String TAG = CoinInActivity.class.getSimpleName();

	private ListView listView = null;
	/**
	 * Holds the last server response; only the callback assigns it.
	 */
	private ValueObject data = null;
	private CoinListAdapter adapter = null;
	private LifecycleController helper = null;
	private LinearLayout emptyView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResources.com_tnk_cpp_more_coin_in_layout);

		this.helper = new LifecycleController(this);
		this.adapter = new CoinListAdapter(this, this.helper);
		this.emptyView = this.findViewById(ViewResources.ll_no_exist_content);
		this.listView = this.findViewById(ViewResources.more_coin_item_list);

		// The request is asynchronous, so the adapter is attached to the list only when the
		// callback receives rows.
		if (data == null) {
			MemberService.getEarnList(this.getApplicationContext(), callback);
		} else {
			this.listView.setAdapter(adapter);
		}

		this.findViewById(ViewResources.iv_close_tnk).setVisibility(View.VISIBLE);
		this.findViewById(ViewResources.v_close_tnk).setOnClickListener((view) -> {
			this.onCloseClick(view);
		});
	}

	private ServiceCallback callback = new ServiceCallback() {
		public void onError(Context context, Throwable e) {
			super.onError(context, e);
		}

		@Override
		public void onReturn(Context context, Object value) {
			// ret_cd 0 means the rows can be shown. 199 is only logged, and any other code leaves
			// the screen as it is.
			data = (ValueObject) value;
			int ret_cd = data.getInt("ret_cd");
			if (ret_cd == 0) {
				// An empty history comes back as one row whose prd_cd is blank. TextUtils.isEmpty
				// treats both null and "" as blank. INVISIBLE hides the list but keeps its layout
				// space.
				if(data.size()==1 && TextUtils.isEmpty(data.getRowAsVo(0).getString(0, "prd_cd"))){
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.INVISIBLE);
				} else {
					adapter.addList(data);
					listView.setAdapter(adapter);
				}
			} else if (ret_cd == 199) {
				Log.e(TAG, "서버 에러");
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

	/**
	 * Closing goes through onBackPressed, so the normal back handling applies instead of a direct
	 * finish.
	 */
	private void onCloseClick(View clickView) {
		this.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
		}
	}

}
