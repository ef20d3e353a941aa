/*
 * Binds store-product rows. Each getView reuses or inflates a product row, writes the name,
 * company and prd_pnt price, and starts an image load through the screen's LifecycleController,
 * whose lifecycle the screen drives.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tnkfactory.ad.cpp.LifecycleController;
import com.tnkfactory.framework.vo.ValueObject;

import res.LayoutResources;
import res.ViewResources;

/**
 * Store products: each row's image, name, company and price in points.
 */
public class ProductListAdapter extends ValueObjectAdapter {
	private final LifecycleController helper;

	public ProductListAdapter(Context context, LifecycleController helper) {
		this.helper = helper;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflate(LayoutResources.com_tnk_cpp_product_item_row, convertView, parent);
		ValueObject row = getItemAsVO(position);
		setText(view, ViewResources.product_item_name, row.getString("prd_nm"));
		setText(view, ViewResources.product_item_corp, row.getString("corp_nm"));
		// A prd_pnt of 3000 shows as "3000 P", with no thousands separator.
		setText(view, ViewResources.product_item_price, row.getLong("prd_pnt") + " P");
		helper.loadImage(row.getString("img_url"), (ImageView) view.findViewById(ViewResources.product_item_image));
		return view;
	}
}
