/*
 * Maps the point-store layout names to the app's generated R.layout values, so screen code
 * inflates them without importing R.
 */
package res;

import com.tnkfactory.makegif.R;

/**
 * The layouts of the point-store screens.
 */
public class LayoutResources {
	public static final int com_tnk_cpp_store_item_layout = R.layout.com_tnk_cpp_store_item_layout;
	/**
	 * StoreItemDetailFragment inflates this layout; it must contain the store_item_name, _corp,
	 * _desc and _price views from ViewResources.
	 */
	public static final int com_tnk_cpp_store_item_detail_layout = R.layout.com_tnk_cpp_store_item_detail_layout;
	public static final int com_tnk_cpp_more_coin_in_layout = R.layout.com_tnk_cpp_more_coin_in_layout;
	public static final int com_tnk_cpp_more_coin_out_layout = R.layout.com_tnk_cpp_more_coin_out_layout;
	public static final int com_tnk_cpp_coin_item_row = R.layout.com_tnk_cpp_coin_item_row;
	public static final int com_tnk_cpp_dialog_inform = R.layout.com_tnk_cpp_dialog_inform;
	public static final int com_tnk_cpp_barcode_layout = R.layout.com_tnk_cpp_barcode_layout;
	public static final int com_tnk_cpp_store_list_new_layout = R.layout.com_tnk_cpp_store_list_new_layout;
	public static final int com_tnk_cpp_store_product_search_layout = R.layout.com_tnk_cpp_store_product_search_layout;
	public static final int com_tnk_cpp_product_item_row = R.layout.com_tnk_cpp_product_item_row;
	public static final int com_tnk_cpp_corp_item_row = R.layout.com_tnk_cpp_corp_item_row;
}
