/*
 * Binds earn-history rows to the coin item layout. getView reuses a recycled row view or inflates
 * one, reads the row's product name, point amount, date and image URL by key, and hands the image
 * to the shared LifecycleController so its loads follow the screen's pause, resume and stop.
 * Subclasses change only the point text, through pointText.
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
 * The earn list: each row's product name, points, date and image.
 */
public class CoinListAdapter extends ValueObjectAdapter {
	/**
	 * Shared with the screen that owns this list, so every row's image request sits on one request
	 * manager.
	 */
	private final LifecycleController helper;

	public CoinListAdapter(Context context, LifecycleController helper) {
		this.helper = helper;
	}

	/**
	 * Prefixes a plus sign: a row with pnt_amt 150 shows "+150 P".
	 */
	protected String pointText(ValueObject row) {
		return "+" + row.getLong("pnt_amt") + " P";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflate(LayoutResources.com_tnk_cpp_coin_item_row, convertView, parent);
		ValueObject row = getItemAsVO(position);
		setText(view, ViewResources.coin_item_name, row.getString("prd_nm"));
		setText(view, ViewResources.coin_item_point, pointText(row));
		setText(view, ViewResources.coin_item_date, row.getString("reg_dt"));
		helper.loadImage(row.getString("img_url"), (ImageView) view.findViewById(ViewResources.coin_item_image));
		return view;
	}
}
