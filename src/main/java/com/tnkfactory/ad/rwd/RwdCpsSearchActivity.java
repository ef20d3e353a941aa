/*
 * Shows a keyword search screen for CPS ads, styled by a TnkLayout from the launching intent or by
 * a default blue style. onCreate picks the content view and then calls initViews, which wires the
 * search button, the keyboard action and the close button, and adds a CPS ad list view to the root
 * frame. A search resets pageNumber and loads page 0. Each onAction event from the list then loads
 * the next page, using whatever keyword is in keywordInput at that moment.
 */
package com.tnkfactory.ad.rwd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tnkfactory.ad.TnkAdListener;
import com.tnkfactory.ad.TnkLayout;

/**
 * CPS 광고 검색 화면
 */
public class RwdCpsSearchActivity extends Activity {
	
	/**
	 * Read again on every page load, so editing the text after a search changes the keyword used
	 * for later pages.
	 */
	private EditText keywordInput = null;
	private TnkLayout layout = null;
	/**
	 * Starts at 1, but a search sets it to 0 and loadNextPage increments it before each load, so
	 * pages go 0, 1, 2.
	 */
	private int pageNumber = 1;
	private offerwall.AdListView adView;
	private Button searchButton;
	private Button closeButton;
	private FrameLayout rootView;

	
	// 화면의 뷰 초기화 
    private void initViews() {
    	
    	rootView = findViewById(offerwall.Id.FrameLayout_rootview);
    	
    	// A layout color of 0 means the color from the XML layout is kept.
    	TextView idSearchTitle = findViewById(layout.adwall.header.idSearchTitle);
		if(idSearchTitle != null){
			 if(layout.adwall.header.tcSearchTitle != 0)
				 idSearchTitle.setTextColor(layout.adwall.header.tcSearchTitle);
			 if(layout.adwall.header.bgSearchTitle != 0)
				 idSearchTitle.setBackgroundColor(layout.adwall.header.bgSearchTitle);
		}
	 	
		searchButton = findViewById(offerwall.Id.com_tnk_header_search_btn);
		if ( searchButton != null ) {
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					search(keywordInput.getText().toString());
				}
			});
			if(idSearchTitle != null){
				 if(layout.adwall.header.tcSearchBtn != 0)
					 searchButton.setTextColor(layout.adwall.header.tcSearchBtn);
				 if(layout.adwall.header.bgSearchBtn != 0)
					 searchButton.setBackgroundColor(layout.adwall.header.bgSearchBtn);
			}
		}

		closeButton = findViewById(offerwall.Id.com_tnk_header_close_btn);
		if ( closeButton != null ) {
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		// input field
		keywordInput = findViewById(offerwall.Id.store_product_search_keyword_input);
		if ( keywordInput != null ) {
			keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// IME_NULL is the action reported for the Enter key. Returning false lets the
					// editor's default handling still run.
					if ( actionId == EditorInfo.IME_NULL )
						search(keywordInput.getText().toString());
					return false;
				}
			});
		}
		
		
		
		// search and loadNextPage both use this view, so they depend on this call returning
		// non-null.
		adView = offerwall.AdListView.inflate(RwdCpsSearchActivity.this, layout, false, offerwall.AdType.CPS, 0);
		if ( adView != null ) {
        	adView.setListener(new TnkAdListener() {
    			@Override
    			public void onFailure(int errCode) {
    			}
    			@Override
    			public void onLoad() {
    			}
    			@Override
    			public void onClose(int type) {
    				// Closing the list closes the whole search screen.
    				finish();
    			}
    			@Override
    			public void onShow() {
    			}
    		});
    		// onAction from the list is the signal to fetch the next page for the current keyword.
    		adView.setListener(new AdEventListener() {
				@Override
				public void onTouch(int type) {
				}
				@Override
				public void onStop(int type) {
				}
				@Override
				public void onAction() {
					loadNextPage();
				}
    		});
    		View idTitleBackground = adView.findViewById(layout.adwall.idTitleBackground);
    		if(idTitleBackground != null){
        		idTitleBackground.setVisibility(View.GONE);
        	}
    		rootView.addView(adView);
		}
		View idSearch = findViewById(layout.adwall.idSearch);
		if(idSearch != null){
			idSearch.setVisibility(View.GONE);
    	}
		
    }
    
    private void loadNextPage() {
    	// prepareLoad runs before the blank-keyword check, so it happens even when no page is
    	// fetched.
    	adView.prepareLoad(this);
    	String keyword = keywordInput.getText().toString();
    	if ( keyword.trim().length() < 1 ) {
    		return;
    	}
		// Example: after a search for "shoes" loads page 0, the first onAction makes pageNumber 1
		// and loads page 1.
		pageNumber++;
		adView.loadAdSearchList(keyword, pageNumber);
	}

	private void search(String keyword) {
    	if ( keyword.trim().length() < 1 ) {
    		// Input such as "  " trims to length 0. The user sees an alert, the keyboard is hidden
    		// and nothing loads; a failure while hiding the keyboard is only printed.
    		AppIdentity.showAlert(this, "1자 이상의 검색어를 입력하세요.");

    		// IME 종료 
    		try {
    			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    			imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    		return;
    	}
    	
    	pageNumber = 0;
        adView.loadAdSearchList(keyword, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ( isFinishing() ) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before setContentView and initViews, because both read ids and
		// colors from it.
		TnkLayout tnkLayout = getIntent().getParcelableExtra("extra_adlist_layout");
		if ( tnkLayout != null ) {
			this.layout = tnkLayout;
		} else {
			this.layout = offerwall.LayoutStyles.getBlueStyle_01(); 
		}

		int idSearchLayout = layout.adwall.idSearchLayout;

		if(idSearchLayout != 0) {
			setContentView(idSearchLayout);
		} else {
			setContentView(offerwall.Layout.com_tnk_offerwall_layout_rwd_item_search);
		}

		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
