/*
 * Fills each company row's single text view with the row's corp_nm, reusing a recycled row view
 * when the list offers one.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import res.LayoutResources;
import res.ViewResources;

/**
 * Store companies: each row's company name.
 */
public class CorpListAdapter extends ValueObjectAdapter {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflate(LayoutResources.com_tnk_cpp_corp_item_row, convertView, parent);
		// A null corp_nm shows as empty text, through setText.
		setText(view, ViewResources.corp_item_name, getItemAsVO(position).getString("corp_nm"));
		return view;
	}
}
