/*
 * Maps the point-store view names to the app's generated R.id values, so screen code finds views
 * without importing R. Each constant is the R.id of the same name, so renaming a view in the
 * layouts means renaming it here as well.
 */
package res;

import com.tnkfactory.makegif.R;

/**
 * The view ids of the point-store screens.
 */
public class ViewResources {
	public static final int store_item_layout = R.id.store_item_layout;
	/**
	 * StoreItemDetailFragment fills this view and the next three from prd_nm, corp_nm, prd_desc
	 * and prd_pnt; store_item_price gets " P" appended.
	 */
	public static final int store_item_name = R.id.store_item_name;
	public static final int store_item_corp = R.id.store_item_corp;
	public static final int store_item_desc = R.id.store_item_desc;
	public static final int store_item_price = R.id.store_item_price;
	public static final int iv_close_tnk = R.id.iv_close_tnk;
	public static final int v_close_tnk = R.id.v_close_tnk;
	public static final int ll_no_exist_content = R.id.ll_no_exist_content;
	public static final int more_coin_item_list = R.id.more_coin_item_list;
	public static final int coin_item_image = R.id.coin_item_image;
	public static final int coin_item_name = R.id.coin_item_name;
	public static final int coin_item_point = R.id.coin_item_point;
	public static final int coin_item_date = R.id.coin_item_date;
	public static final int dialog_image = R.id.dialog_image;
	public static final int dialog_message = R.id.dialog_message;
	public static final int dialog_button = R.id.dialog_button;
	public static final int dialog_close = R.id.dialog_close;
	public static final int barcode_product_image = R.id.barcode_product_image;
	public static final int barcode_product_name = R.id.barcode_product_name;
	public static final int barcode_product_desc = R.id.barcode_product_desc;
	public static final int barcode_provider = R.id.barcode_provider;
	public static final int barcode_expire_date = R.id.barcode_expire_date;
	public static final int barcode_image = R.id.barcode_image;
	public static final int barcode_number = R.id.barcode_number;
	public static final int store_list_new = R.id.store_list_new;
	/**
	 * Holds the same R.id as offerwall's Id.store_product_search_keyword_input, so both refer to
	 * one view.
	 */
	public static final int store_product_search_keyword_input = R.id.store_product_search_keyword_input;
	public static final int com_tnk_store_search_btn = R.id.com_tnk_store_search_btn;
	public static final int store_product_search_list = R.id.store_product_search_list;
	public static final int product_item_image = R.id.product_item_image;
	public static final int product_item_name = R.id.product_item_name;
	public static final int product_item_corp = R.id.product_item_corp;
	public static final int product_item_price = R.id.product_item_price;
	public static final int corp_item_name = R.id.corp_item_name;
}
