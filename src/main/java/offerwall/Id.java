/*
 * Maps the view names used by offerwall code to the app's generated R.id values, so that code need
 * not import R. AdListView finds its list, progress view and row texts through these ids, and
 * LayoutStyles uses the header title id.
 */
package offerwall;

import com.tnkfactory.makegif.R;

/**
 * The view ids of the ad screens.
 */
public class Id {
	public static final int FrameLayout_rootview = R.id.FrameLayout_rootview;
	public static final int com_tnk_header_search_title = R.id.com_tnk_header_search_title;
	public static final int com_tnk_header_search_btn = R.id.com_tnk_header_search_btn;
	public static final int com_tnk_header_close_btn = R.id.com_tnk_header_close_btn;
	/**
	 * Holds the same R.id as ViewResources.store_product_search_keyword_input, so both classes
	 * name one view.
	 */
	public static final int store_product_search_keyword_input = R.id.store_product_search_keyword_input;
	public static final int com_tnk_adlist = R.id.com_tnk_adlist;
	public static final int com_tnk_adlist_progress = R.id.com_tnk_adlist_progress;
	public static final int com_tnk_ad_item_title = R.id.com_tnk_ad_item_title;
	public static final int com_tnk_ad_item_point = R.id.com_tnk_ad_item_point;
}
