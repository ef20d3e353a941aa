/*
 * Drives the CPS search screen end to end under Robolectric. One test opens the activity with its
 * default layout and checks the header colours. It rejects a blank keyword with an alert, runs two
 * keyword searches through the button and the keyboard action, pages the result list by scrolling,
 * opens an ad and closes the screen. It then rebuilds the activity with a custom layout passed in
 * the intent, to show that those colours override the defaults. Results are awaited by polling the
 * adapter count, so each wait names the exact count the search or page should produce.
 */
package com.tnkfactory.ad.rwd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tnkfactory.StandIn;
import com.tnkfactory.ad.TnkLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import offerwall.AdListView;
import offerwall.Id;
import offerwall.LayoutStyles;

@RunWith(RobolectricTestRunner.class)
public class RwdCpsSearchActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so it always precedes building any activity.
		StandIn.use();
	}

	@Test
	public void keywordSearchListsPagesOpensAdsAndTheLayoutColoursShow() throws Exception {
		RwdCpsSearchActivity activity = Robolectric.buildActivity(RwdCpsSearchActivity.class).setup().get();
		TnkLayout blue = LayoutStyles.getBlueStyle_01();
		assertEquals(blue.adwall.header.tcSearchTitle, ((TextView) activity.findViewById(Id.com_tnk_header_search_title)).getCurrentTextColor());
		Button search = activity.findViewById(Id.com_tnk_header_search_btn);
		assertEquals(blue.adwall.header.bgSearchBtn, ((ColorDrawable) search.getBackground()).getColor());

		// The result list lives inside the ad view that the activity places as the root frame's
		// first child.
		AdListView adView = (AdListView) ((FrameLayout) activity.findViewById(Id.FrameLayout_rootview)).getChildAt(0);
		ListView list = adView.findViewById(Id.com_tnk_adlist);
		EditText input = activity.findViewById(Id.store_product_search_keyword_input);

		// A keyword of only spaces counts as empty, so the click shows an alert instead of
		// starting a search.
		input.setText("  ");
		search.performClick();
		assertEquals("1자 이상의 검색어를 입력하세요.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		input.setText("운동화");
		search.performClick();
		// The first page holds ten results, and waitFor polls until the adapter reaches that
		// count.
		StandIn.waitFor(() -> list.getAdapter().getCount() == 10);
		// The first visible row is 5 and 5 rows are visible, which together equal the total of 10.
		// The list is therefore at its end, the next page is requested, and it adds two results
		// for a total of 12.
		adView.onScroll(list, 5, 5, 10);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 12);
		assertEquals("러닝 운동화", ((AdItem) list.getAdapter().getItem(0)).getTitle());
		assertEquals(2, ((AdItem) list.getAdapter().getItem(0)).getCampaignCount());
		assertEquals("+10 포인트", pointText(list, 0));

		input.setText("티셔츠");
		// The keyboard's editor action starts a new search just as the button does, replacing the
		// earlier twelve results with one.
		input.onEditorAction(EditorInfo.IME_NULL);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
		// This result shows no point text, unlike the first search's first item.
		assertEquals("", pointText(list, 0));
		// Tapping the row starts an activity whose data string is the ad's URL.
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://localhost/shop/2013", opened.getDataString());

		activity.findViewById(Id.com_tnk_header_close_btn).performClick();
		assertTrue(activity.isFinishing());

		// A bare layout with only the title's view id and colour set is handed over through the
		// intent extra, and it replaces the blue default for that view.
		TnkLayout red = new TnkLayout();
		red.adwall.header.idSearchTitle = Id.com_tnk_header_search_title;
		red.adwall.header.tcSearchTitle = Color.RED;
		RwdCpsSearchActivity styled = Robolectric.buildActivity(RwdCpsSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RwdCpsSearchActivity.class).putExtra("extra_adlist_layout", red)).setup().get();
		assertEquals(Color.RED, ((TextView) styled.findViewById(Id.com_tnk_header_search_title)).getCurrentTextColor());
	}

	/**
	 * Builds a fresh row with a null convertView and reads its point label, so the text comes from
	 * the adapter's binding for that position.
	 */
	private static String pointText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(Id.com_tnk_ad_item_point)).getText().toString();
	}
}
