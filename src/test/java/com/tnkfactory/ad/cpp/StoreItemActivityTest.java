/*
 * Checks that StoreItemActivity, given a product map in its "vo_item" extra, lays out that product
 * in StoreItemDetailFragment when tr_type is 2. With tr_type 8 it only shows the unsupported-type
 * toast and adds no fragment.
 */
package com.tnkfactory.ad.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tnkfactory.ad.cpp.scene.store.StoreItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import k5.StoreItemDetailFragment;
import res.ViewResources;

@RunWith(RobolectricTestRunner.class)
public class StoreItemActivityTest {

	/**
	 * Every field gets a distinct value, so each later assertion can only match the view it is
	 * checking.
	 */
	static Intent itemIntent(int trType) {
		HashMap<String, Object> item = new HashMap<>();
		item.put("tr_type", trType);
		item.put("prd_nm", "아메리카노");
		item.put("corp_nm", "카페");
		item.put("prd_desc", "따뜻한 커피");
		item.put("prd_pnt", 4100);
		return new Intent(RuntimeEnvironment.getApplication(), StoreItemActivity.class).putExtra("vo_item", item);
	}

	@Test
	public void showsTheProductDetailAndOnlyToastsForUnsupportedTypes() {
		StoreItemActivity activity = Robolectric.buildActivity(StoreItemActivity.class, itemIntent(2)).setup().get();
		// Running the queued main-looper work lets the fragment transaction commit before the
		// fragment manager is searched.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(StoreItemDetailFragment.TAG_STORE_ITEM_DETAIL));
		assertEquals("아메리카노", ((TextView) activity.findViewById(ViewResources.store_item_name)).getText().toString());
		assertEquals("카페", ((TextView) activity.findViewById(ViewResources.store_item_corp)).getText().toString());
		assertEquals("따뜻한 커피", ((TextView) activity.findViewById(ViewResources.store_item_desc)).getText().toString());
		// Only the leading digits of the price text are checked, so whatever the screen appends
		// after 4100 is left open.
		assertTrue(((TextView) activity.findViewById(ViewResources.store_item_price)).getText().toString().startsWith("4100"));

		StoreItemActivity unsupported = Robolectric.buildActivity(StoreItemActivity.class, itemIntent(8)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The latest toast belongs to the second activity, because it was created last.
		assertEquals("지원되지 않는 타입의 상품입니다.", ShadowToast.getTextOfLatestToast());
		assertNull(unsupported.getSupportFragmentManager().findFragmentByTag(StoreItemDetailFragment.TAG_STORE_ITEM_DETAIL));
	}
}
