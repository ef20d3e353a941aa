package res;

import com.tnkfactory.makegif.R;

/**
 * The layouts of the point-store screens.
 */
public class LayoutResources {
	public static final int com_tnk_cpp_store_item_layout = R.layout.com_tnk_cpp_store_item_layout;
	public static final int com_tnk_cpp_store_item_detail_layout = R.layout.com_tnk_cpp_store_item_detail_layout;
}
