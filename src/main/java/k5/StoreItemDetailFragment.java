/*
 * Shows one store row handed over as a map. newInstance stores the map in the fragment's
 * arguments, and onCreateView reads it back and fills four text views from fixed keys, so the row
 * survives the fragment being recreated.
 */
package k5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import res.LayoutResources;
import res.ViewResources;

/**
 * A store product's detail: its name, company, description and price in points.
 */
public class StoreItemDetailFragment extends Fragment {
	public static final String TAG_STORE_ITEM_DETAIL = "TAG_STORE_ITEM_DETAIL";
	private static final String ARG_ITEM = "vo_item";

	public static StoreItemDetailFragment newInstance(HashMap<String, Object> item) {
		StoreItemDetailFragment fragment = new StoreItemDetailFragment();
		Bundle args = new Bundle();
		// The map goes in as a Serializable, so its values must be serializable for the arguments
		// to be saved.
		args.putSerializable(ARG_ITEM, item);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.com_tnk_cpp_store_item_detail_layout, container, false);
		// requireArguments throws when the fragment was created without newInstance. Missing keys
		// show as empty text, and the price gets " P" appended: prd_pnt 1500 shows "1500 P", and a
		// missing price shows " P".
		HashMap<?, ?> item = (HashMap<?, ?>) requireArguments().getSerializable(ARG_ITEM);
		((TextView) view.findViewById(ViewResources.store_item_name)).setText(text(item.get("prd_nm")));
		((TextView) view.findViewById(ViewResources.store_item_corp)).setText(text(item.get("corp_nm")));
		((TextView) view.findViewById(ViewResources.store_item_desc)).setText(text(item.get("prd_desc")));
		((TextView) view.findViewById(ViewResources.store_item_price)).setText(text(item.get("prd_pnt")) + " P");
		return view;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}
}
