package res;

import com.tnkfactory.makegif.R;

/**
 * The view ids of the point-store screens.
 */
public class ViewResources {
	public static final int store_item_layout = R.id.store_item_layout;
	public static final int store_item_name = R.id.store_item_name;
	public static final int store_item_corp = R.id.store_item_corp;
	public static final int store_item_desc = R.id.store_item_desc;
	public static final int store_item_price = R.id.store_item_price;
}
