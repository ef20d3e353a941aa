/*
 * Maps the offerwall layouts to the app's generated R.layout values. AdListView inflates the list
 * layout and falls back to the row layout when no custom one is given.
 */
package offerwall;

import com.tnkfactory.makegif.R;

/**
 * The layouts of the ad screens.
 */
public class Layout {
	public static final int com_tnk_offerwall_layout_rwd_item_search = R.layout.com_tnk_offerwall_layout_rwd_item_search;
	public static final int com_tnk_offerwall_adlist = R.layout.com_tnk_offerwall_adlist;
	public static final int com_tnk_offerwall_ad_item_row = R.layout.com_tnk_offerwall_ad_item_row;
}
