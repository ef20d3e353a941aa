/*
 * Builds header colour presets. Each call returns a new TnkLayout, so callers can change the
 * result without affecting other presets.
 */
package offerwall;

import android.graphics.Color;

import com.tnkfactory.ad.TnkLayout;

/**
 * Style presets: blue header colours for the search title and search button.
 */
public class LayoutStyles {

	public static TnkLayout getBlueStyle_01() {
		TnkLayout layout = new TnkLayout();
		layout.adwall.header.idSearchTitle = Id.com_tnk_header_search_title;
		layout.adwall.header.tcSearchTitle = Color.WHITE;
		layout.adwall.header.bgSearchTitle = Color.parseColor("#1E64C8");
		layout.adwall.header.tcSearchBtn = Color.WHITE;
		layout.adwall.header.bgSearchBtn = Color.parseColor("#0A3C8C");
		return layout;
	}

	/**
	 * Reuses the blue preset and replaces only the search title background with another blue.
	 */
	public static TnkLayout getBlueTabStyle_01() {
		TnkLayout layout = getBlueStyle_01();
		layout.adwall.header.bgSearchTitle = Color.parseColor("#2878DC");
		return layout;
	}
}
