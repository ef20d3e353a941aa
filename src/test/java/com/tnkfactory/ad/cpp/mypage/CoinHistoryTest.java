/*
 * Exercises the coin history screens: CoinInActivity lists points earned and CoinOutActivity lists
 * redemptions, each loaded in the background for the user chosen with StandIn.setUser. The lists
 * fill in later, so every check first polls with StandIn.waitFor until the adapter or a view
 * changes. Redemption rows are picked by position, and each position leads somewhere else: a pin
 * dialog with an image (0), the barcode screen (1), a toast (2), nothing (3), the error dialog (4)
 * and a pin dialog without an image (5). "new-user" has no history, and an unreachable server URL
 * must leave the screen untouched.
 */
package com.tnkfactory.ad.cpp.mypage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tnkfactory.StandIn;
import com.tnkfactory.ad.cpp.BarcodeActivity;
import com.tnkfactory.ad.rwd.NetworkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import res.ViewResources;

@RunWith(RobolectricTestRunner.class)
public class CoinHistoryTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StandIn.use();
		StandIn.setUser(app, "user-1");
	}

	/**
	 * The cast fails with ClassCastException if the id does not name a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void earnListShowsRowsOrTheEmptyViewAndCloses() throws Exception {
		CoinInActivity activity = Robolectric.buildActivity(CoinInActivity.class).setup().get();
		ListView list = activity.findViewById(ViewResources.more_coin_item_list);
		// The adapter is only set once the history response arrives, so the row checks wait for
		// it.
		StandIn.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("앱 설치 적립", text(row, ViewResources.coin_item_name));
		assertEquals("+500 P", text(row, ViewResources.coin_item_point));
		assertEquals("2026-11-02", text(row, ViewResources.coin_item_date));
		assertEquals(View.GONE, activity.findViewById(ViewResources.ll_no_exist_content).getVisibility());
		ViewGroup close = activity.findViewById(ViewResources.v_close_tnk);
		// Index 1 of the close group is its label, so this check depends on the child order in the
		// layout.
		assertEquals("닫기", ((TextView) close.getChildAt(1)).getText().toString());
		Drawable disc = ((ImageView) activity.findViewById(ViewResources.iv_close_tnk)).getDrawable();
		// getCurrent returns the drawable for the present state. Reading its colour before and
		// after setPressed proves that pressing switches the disc to a different colour.
		int idle = ((GradientDrawable) disc.getCurrent()).getColor().getDefaultColor();
		close.setPressed(true);
		assertNotEquals(idle, ((GradientDrawable) disc.getCurrent()).getColor().getDefaultColor());
		close.performClick();
		assertTrue(activity.isFinishing());

		StandIn.setUser(app, "new-user");
		CoinInActivity empty = Robolectric.buildActivity(CoinInActivity.class).setup().get();
		View emptyView = empty.findViewById(ViewResources.ll_no_exist_content);
		// The empty view turning visible marks the end of the load. The list is then INVISIBLE
		// rather than GONE.
		StandIn.waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, empty.findViewById(ViewResources.more_coin_item_list).getVisibility());
	}

	/**
	 * Opens the redemption screen and returns only after its list has an adapter, so the tap
	 * helper has rows to hit.
	 */
	private CoinOutActivity redemptions() throws Exception {
		CoinOutActivity activity = Robolectric.buildActivity(CoinOutActivity.class).setup().get();
		ListView list = activity.findViewById(ViewResources.more_coin_item_list);
		StandIn.waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	private static void tap(CoinOutActivity activity, int position) {
		ListView list = activity.findViewById(ViewResources.more_coin_item_list);
		// There is no row view, so null is passed, and the position also serves as the row id.
		list.performItemClick(null, position, position);
	}

	@Test
	public void pinRowShowsTheImageDialogWhoseButtonCopiesThePin() throws Exception {
		CoinOutActivity activity = redemptions();
		ListView list = activity.findViewById(ViewResources.more_coin_item_list);
		assertEquals("-4100 P", text(list.getAdapter().getView(0, null, list), ViewResources.coin_item_point));
		tap(activity, 0);
		// The dialog appears only after the row's detail has been fetched, so the test polls for
		// it.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The message puts the product name and the pin on two lines, but the copy button puts
		// only the pin on the clipboard.
		assertEquals("아메리카노\n1234-5678-9012", text(dialog.getWindow().getDecorView(), ViewResources.dialog_message));
		assertNotNull(((ImageView) dialog.findViewById(ViewResources.dialog_image)).getDrawable());
		dialog.findViewById(ViewResources.dialog_button).performClick();
		assertFalse(dialog.isShowing());
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("1234-5678-9012", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("핀번호를 복사했습니다.\n붙여넣기해서 사용하세요.", ShadowToast.getTextOfLatestToast());

		tap(activity, 5); // its detail has no product image
		// getLatestDialog still returns the first dialog, so the wait is for a different dialog
		// instead of a non-null one.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		Dialog noImage = ShadowDialog.getLatestDialog();
		assertEquals("카페라떼\n7777-8888", text(noImage.getWindow().getDecorView(), ViewResources.dialog_message));
		assertEquals(View.GONE, noImage.findViewById(ViewResources.dialog_image).getVisibility());
	}

	@Test
	public void barcodeRowOpensTheBarcodeScreenAndOtherTypesToastOrAreIgnored() throws Exception {
		CoinOutActivity activity = redemptions();
		tap(activity, 1);
		// peek leaves the started intent queued and getNextStartedActivity takes it off. The
		// intent is then used to build BarcodeActivity by hand, because the started activity is
		// only recorded, not created.
		StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		BarcodeActivity barcode = Robolectric.buildActivity(BarcodeActivity.class, intent).setup().get();
		assertEquals("880123456789", text(barcode.getWindow().getDecorView(), ViewResources.barcode_number));
		assertEquals("마트둘", text(barcode.getWindow().getDecorView(), ViewResources.barcode_provider));
		assertNotNull(((ImageView) barcode.findViewById(ViewResources.barcode_image)).getDrawable());
		barcode.findViewById(ViewResources.v_close_tnk).performClick();
		assertTrue(barcode.isFinishing());

		tap(activity, 2);
		StandIn.waitFor(() -> "잘못된 정보입니다.".equals(ShadowToast.getTextOfLatestToast()));

		tap(activity, 3); // seq_id 0: nothing is asked
		// The sleep gives any background work time to post to the main thread, and the always-true
		// wait then drains it before the test asserts that no dialog ever appeared.
		Thread.sleep(300);
		StandIn.waitFor(() -> true);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unknownPurchaseShowsTheErrorDialogAndEmptyHistoryTheEmptyView() throws Exception {
		CoinOutActivity activity = redemptions();
		tap(activity, 4); // its detail has no rows
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("시스템 오류입니다.\n잠시 후 다시 이용해주세요.",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewResources.dialog_message));

		StandIn.setUser(app, "new-user");
		CoinOutActivity empty = Robolectric.buildActivity(CoinOutActivity.class).setup().get();
		// For a user with no redemptions, the empty view turning visible is itself the check.
		StandIn.waitFor(() -> empty.findViewById(ViewResources.ll_no_exist_content).getVisibility() == View.VISIBLE);
	}

	@Test
	public void unreachableServerEndsInOnErrorNotACrash() throws Exception {
		// NetworkConfig.serverUrl is a static field, so the address the test treats as unreachable
		// applies to every request this activity makes.
		NetworkConfig.serverUrl = "http://127.0.0.1:9/";
		CoinInActivity activity = Robolectric.buildActivity(CoinInActivity.class).setup().get();
		Thread.sleep(500);
		StandIn.waitFor(() -> true);
		// After the failure the adapter is still null and the empty view still GONE, so a failed
		// load neither fills the list nor reports it as empty.
		assertNull(((ListView) activity.findViewById(ViewResources.more_coin_item_list)).getAdapter());
		assertEquals(View.GONE, activity.findViewById(ViewResources.ll_no_exist_content).getVisibility());
	}
}
