/*
 * Drives PpiAdItemList and PpiAdItem against activity-backed package and preference state. Loading
 * the list reads the server's ads, and refresh drops hidden ads and ads whose packages are already
 * installed, keeping those with a market join. processPayForInstall asks for confirmation in an
 * AlertDialog, then checks that the package is installed and came from the market, launches it,
 * and requests the install reward. Its result code arrives through a callback. The item tests also
 * cover joining, reward requests, error messages and a Parcel round trip.
 */
package com.tnkfactory.ad.rwd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.tnkfactory.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PpiAdItemTest {
	private Activity activity;
	private ShadowPackageManager packages;

	@Before
	public void setUp() throws Exception {
		StandIn.use();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		packages = shadowOf(activity.getPackageManager());
	}

	/**
	 * Besides installing the package and setting its installer, this registers a MAIN/LAUNCHER
	 * activity, so that a launch intent resolves for the package.
	 */
	private void install(String appPackage, String installer) {
		PackageInfo info = new PackageInfo();
		info.packageName = appPackage;
		packages.installPackage(info);
		activity.getPackageManager().setInstallerPackageName(appPackage, installer);
		ComponentName main = new ComponentName(appPackage, appPackage + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, filter);
	}

	/**
	 * Clicks the button on the most recent alert dialog, then waits once so that work the click
	 * posted can run.
	 */
	private static void answer(int button) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		StandIn.waitFor(() -> true);
	}

	/**
	 * Reloads the list on every call and fails the test with AssertionError if no ad has that app
	 * id.
	 */
	private PpiAdItem ad(long appId) {
		for (PpiAdItem item : PpiAdItemList.getAdItemList(activity)) {
			if (item.getAppId() == appId) return item;
		}
		throw new AssertionError("no ad " + appId);
	}

	@Test
	public void listLoadsTheServerAdsAndRefreshKeepsOnlyAvailableOnes() throws Exception {
		PpiAdItemList list = PpiAdItemList.getAdItemList(activity);
		assertEquals(8, list.size());
		assertEquals(2, list.get(0).campaignItems.size());
		assertEquals(1000, PpiAdItemList.getEarnPoints(activity));

		// Ad 1006 is listed as hidden, and two of the ads' packages are installed. Only 1001 has a
		// market join recorded.
		activity.getSharedPreferences("tnk_join_history", Context.MODE_PRIVATE).edit()
				.putStringSet("hidden_apps", Collections.singleton("1006")).commit();
		install("com.example.puzzle", "com.android.vending");
		install("com.example.installed", "com.android.vending");
		JoinHistory.addUserJoinedAppMarketInfo(activity, 1001, true, "market://details?id=com.example.puzzle", "com.example.puzzle");
		list.refresh(activity);
		List<Long> kept = new ArrayList<>();
		for (PpiAdItem item : list) kept.add(item.getAppId());
		// After the refresh only 1001, whose installed package has a market join, and 1002, which
		// is not installed, are left.
		assertEquals(List.of(1001L, 1002L), kept);
		// 1001 is reward-ready because it is installed and joined through the market. 1002 is not
		// installed, so it is not ready.
		assertTrue(list.get(0).rewardReady);
		assertFalse(list.get(1).rewardReady);
	}

	@Test
	public void payForInstallLaunchesAMarketInstallAndRequestsItsReward() throws Exception {
		PpiAdItem item = ad(1001);
		int[] result = {99};
		item.processPayForInstall(activity, code -> result[0] = code);
		// Declining the dialog never calls the callback, so the sentinel 99 is kept.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(99, result[0]);

		item.processPayForInstall(activity, code -> result[0] = code);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Accepting with the package not installed yields -1.
		assertEquals(-1, result[0]);

		install("com.example.puzzle", null);
		item.processPayForInstall(activity, code -> result[0] = code);
		answer(AlertDialog.BUTTON_POSITIVE);
		// An installed package with no market installer also yields -1, and shows the
		// not-installed-through-market toast.
		assertEquals(-1, result[0]);
		assertEquals(AdResources.getResources().error_not_installed_through_market, ShadowToast.getTextOfLatestToast());

		activity.getPackageManager().setInstallerPackageName("com.example.puzzle", "com.android.vending");
		item.errorCode = -5;
		item.processPayForInstall(activity, code -> result[0] = code);
		answer(AlertDialog.BUTTON_POSITIVE);
		// With the market installer in place the result is 0 and the app's launcher activity is
		// started. The reward request then runs in the background and resets the -5 errorCode to
		// 0.
		assertEquals(0, result[0]);
		assertEquals("com.example.puzzle", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		StandIn.waitFor(() -> item.errorCode == 0);
		// A second install reward for 1001 comes back as 4, which shows that the first one was
		// paid.
		assertEquals(4, new AdItem(AdItemTest.rows(1001)).requestRewardForInstall(activity));
	}

	@Test
	public void itemJoinsRequestsRewardsExplainsErrorsAndSurvivesAParcel() throws Exception {
		PpiAdItem item = ad(1002);
		// gotoMarket opens the tracking link and stores it as the join record for 1002.
		assertTrue(item.gotoMarket(activity, null));
		assertEquals("https://localhost/track/1002", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals("https://localhost/track/1002", JoinHistory.getUserJoinedAppMarketInfo(activity, 1002));
		assertTrue(item.hasValidClick(activity));

		assertEquals(0, item.requestJoin(activity));
		assertEquals("market://details?id=com.example.shop", item.getMarketUrl());
		assertEquals(0, item.requestInfo(activity, 0));
		assertEquals(0, item.requestRewardForAttend(activity));
		// A second attendance reward on the same day's data is refused with code 4, the
		// already-paid message.
		assertEquals(4, item.requestRewardForAttend(activity));
		assertEquals(AdResources.getResources().error_already_paid, item.getErrorMessage());
		item.errorCode = 6;
		assertEquals(AdResources.getResources().error_invalid_device, item.getErrorMessage());
		item.errorCode = 0;
		assertNull(item.getErrorMessage());

		item.targetOs = "15";
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		PpiAdItem copy = PpiAdItem.CREATOR.createFromParcel(parcel);
		assertEquals(item.getData().get("app_nm"), copy.getData().get("app_nm"));
		assertEquals(item.getPointAmount(), copy.getPointAmount());
		// targetOs set after loading is carried through the parcel as well.
		assertEquals("15", copy.targetOs);
		assertEquals(item.getMarketUrl(), copy.getMarketUrl());
	}
}
