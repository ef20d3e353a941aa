/*
 * Covers the store list and product search screens. Both open StoreItemActivity with a
 * server-filled product map when a row is tapped, and both pause Glide image loading while the
 * list scrolls. A private helper reads fields by reflection, so the tests can fire the list's
 * registered scroll listener and read the activity helper's RequestManager pause state without any
 * public hooks. The search screen starts on a company list and switches to product lists through a
 * company tap, the search button or the enter key.
 */
package com.tnkfactory.ad.cpp.scene.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.tnkfactory.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import adapter.CorpListAdapter;
import res.ViewResources;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.use();
		StandIn.setUser(app, "user-1");
	}

	/**
	 * getDeclaredField looks only at the given class and not its superclasses. That is why callers
	 * pass the class that declares the field, such as AbsListView for the scroll listener.
	 */
	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Scrolls the list by its registered listener and tells whether image loading is paused. */
	private static boolean pausedAfter(Activity activity, ListView list, int scrollState) throws Exception {
		((AbsListView.OnScrollListener) field(list, AbsListView.class, "mOnScrollListener")).onScrollStateChanged(list, scrollState);
		// The helper is looked up on the activity's runtime class, so both store activities must
		// declare their own field named "helper".
		Object helper = field(activity, activity.getClass(), "helper");
		return ((RequestManager) field(helper, helper.getClass(), "requestManager")).isPaused();
	}

	/**
	 * The code is used as the name as well. Opened items carry the server's detail instead, so
	 * P100 opens with a different product name.
	 */
	private static HashMap<String, Object> product(String code) {
		HashMap<String, Object> row = new HashMap<>();
		row.put("prd_cd", code);
		row.put("prd_nm", code);
		return row;
	}

	/**
	 * Fails unless the next started activity is StoreItemActivity, and returns the product map it
	 * was given.
	 */
	private HashMap<?, ?> openedItem() throws Exception {
		StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(StoreItemActivity.class.getName(), intent.getComponent().getClassName());
		return (HashMap<?, ?>) intent.getSerializableExtra("vo_item");
	}

	@Test
	public void storeListOpensTheTappedProductKeepsPointsAndPausesImagesWhileScrolling() throws Exception {
		ArrayList<HashMap<String, Object>> products = new ArrayList<>();
		products.add(product("P100"));
		products.add(product("NOPE"));
		StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class,
				new Intent(app, StoreListActivity.class).putExtra("vo_item", products)).setup().get();
		ListView list = activity.findViewById(ViewResources.store_list_new);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		HashMap<?, ?> item = openedItem();
		assertEquals("아메리카노", item.get("prd_nm"));
		assertEquals(Integer.valueOf(2), item.get("tr_type"));
		// Tapping a product also saves the user's current and total points under "tnk_cpp_prefs",
		// taken from the same detail response.
		assertEquals(12000, app.getSharedPreferences("tnk_cpp_prefs", Context.MODE_PRIVATE).getInt("user_cur_pnt", 0));
		assertEquals(30000, app.getSharedPreferences("tnk_cpp_prefs", Context.MODE_PRIVATE).getInt("user_all_pnt", 0));

		// The code "NOPE" has no product behind it, so the tap ends in the not-found dialog
		// instead of opening an item.
		list.performItemClick(null, 1, 1);
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("상품정보가 존재하지 않거나,판매종료된 상품입니다.", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(ViewResources.dialog_message)).getText().toString());

		// On the list screen a touch scroll pauses image loading and going idle resumes it. The
		// search screen below pauses on fling and resumes on touch scroll.
		assertTrue(pausedAfter(activity, list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
		assertFalse(pausedAfter(activity, list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));

		// Started without the "vo_item" extra, the list activity finishes at once.
		assertTrue(Robolectric.buildActivity(StoreListActivity.class).setup().get().isFinishing());
	}

	@Test
	public void productSearchByCompanyKeywordAndEnterOpensTheTappedProduct() throws Exception {
		StoreProductSearchActivity activity = Robolectric.buildActivity(StoreProductSearchActivity.class).setup().get();
		ListView list = activity.findViewById(ViewResources.store_product_search_list);
		EditText input = activity.findViewById(ViewResources.store_product_search_keyword_input);
		// The first adapter is the company list. Tapping a company copies its name into the input
		// and swaps in that company's products.
		StandIn.waitFor(() -> list.getAdapter() instanceof CorpListAdapter);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		assertEquals("카페하나", input.getText().toString());
		StandIn.waitFor(() -> !(list.getAdapter() instanceof CorpListAdapter));
		assertEquals(2, list.getAdapter().getCount());

		input.setText("라떼");
		activity.findViewById(ViewResources.com_tnk_store_search_btn).performClick();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 1);

		input.setText("상품권");
		// IME_NULL takes the enter-key path, which runs the same search as the button.
		input.onEditorAction(EditorInfo.IME_NULL);
		StandIn.waitFor(() -> "편의점 상품권".equals(((HashMap<?, ?>) list.getAdapter().getItem(0)).get("prd_nm")));

		input.setText("없는상품");
		activity.findViewById(ViewResources.com_tnk_store_search_btn).performClick();
		StandIn.waitFor(() -> "검색 결과가 존재하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
		// A search with no results raises a toast and keeps the previous result list, which still
		// has one row.
		assertEquals(1, list.getAdapter().getCount());

		// A keyword of spaces only counts as empty. The warning dialog is shown straight away, so
		// no wait is needed.
		input.setText("  ");
		activity.findViewById(ViewResources.com_tnk_store_search_btn).performClick();
		assertEquals("1자 이상의 검색어를 입력하세요.", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(ViewResources.dialog_message)).getText().toString());

		assertTrue(pausedAfter(activity, list, AbsListView.OnScrollListener.SCROLL_STATE_FLING));
		assertFalse(pausedAfter(activity, list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));

		// Row 0 is still the result of the earlier gift-card search, which is product P200.
		list.performItemClick(null, 0, 0);
		assertEquals("P200", openedItem().get("prd_cd"));
	}
}
