/*
 * Tests AdItem and its image, video and interstitial subclasses, all built from rows returned by
 * NetworkConfig.request("ad_info") for an app id. Each item's data map, action texts and error
 * messages are checked. So are the request methods that return numeric result codes, market
 * navigation that records joins in the "tnk_join_history" preferences, the install check, the
 * featured-image cache and invokeCpcUrl against a local HTTPS server. The expected texts are read
 * from AdResources, so a change of wording there does not break the tests.
 */
package com.tnkfactory.ad.rwd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tnkfactory.StandIn;
import com.tnkfactory.framework.vo.ValueObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class AdItemTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Templates such as detail_app_inst hold placeholders like {unit} and {attend}, which the
	 * tests fill in the same way the items do.
	 */
	private final AdResources texts = AdResources.getResources();

	@Before
	public void setUp() throws Exception {
		StandIn.use();
	}

	/**
	 * The app id picks the rows: 1001 is an install ad with two campaigns, 1002 opens a tracking
	 * link in a web view, 1003 is a cpc ad and 1004 feeds the video, image and interstitial items.
	 */
	static ValueObject rows(long appId) throws Exception {
		return NetworkConfig.request("ad_info", Collections.singletonMap("app_id", appId));
	}

	/**
	 * Writes the item, rewinds and reads it back through the creator, so the returned object is a
	 * new instance built only from parcelled data.
	 */
	private static <T extends Parcelable> T parcelled(T item, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		item.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return creator.createFromParcel(parcel);
	}

	/** The data map less the fields that the parcel format doesn't carry. */
	private static Map<String, Object> parcelFields(AdItem item) {
		Map<String, Object> data = item.getData();
		data.keySet().removeAll(Arrays.asList("no_inst", "free_yn", "updt_dt"));
		return data;
	}

	@Test
	public void itemsReadFromServerRowsGiveTheirDataActionsTextsAndSurviveAParcel() throws Exception {
		AdItem install = new AdItem(rows(1001));
		Map<String, Object> data = install.getData();
		// The boxed types matter: app_id and pnt_amt are Long and actn_id is Integer, so a number
		// of the wrong width would fail assertEquals.
		assertEquals(1001L, data.get("app_id"));
		assertEquals(0, data.get("actn_id"));
		assertEquals(300L, data.get("pnt_amt"));
		assertEquals(2, install.getCampaignCount());
		assertEquals(100L, install.getPointAmount(1));
		assertEquals(texts.detail_app_inst.replace("{unit}", "포인트"), install.getActionText(app));
		assertEquals("레벨 5 달성", install.getActionText(app, 1));
		// Asking for campaign 5 of a two-campaign item returns null instead of throwing.
		assertNull(install.getActionText(app, 5));

		AdItem cpc = new AdItem(rows(1003));
		assertEquals(4, cpc.getData().get("cpc_type"));
		// The cpc row has no pnt_amt key at all, while an empty AdItem reports 0L for it.
		assertFalse(cpc.getData().containsKey("pnt_amt"));
		assertEquals("기사 보기", cpc.getActionText(app));

		ValueObject kinds = rows(1001);
		// The action text follows actn_id. Action 1 gives the run template, and action 107 without
		// user_desc gives the attend template with "7" filled in.
		kinds.get(0).put("actn_id", 1);
		kinds.get(1).put("actn_id", 107);
		kinds.get(1).remove("user_desc");
		AdItem other = new AdItem(kinds);
		assertEquals(texts.detail_app_run.replace("{unit}", "포인트"), other.getActionText(app));
		assertEquals(texts.detail_app_attend.replace("{attend}", "7"), other.getActionText(app, 1));

		// Row set 1004 is used to build a video, an interstitial and an image item in turn.
		VideoAdItem video = new VideoAdItem(rows(1004));
		assertEquals(3, video.getAdType());
		assertEquals(7, video.getData().get("img_id"));
		assertTrue(video.toString().contains("vdo_nsec=15"));
		InterstitialAdItem interstitial = new InterstitialAdItem(rows(1004));
		assertEquals(1, interstitial.displayType);

		assertEquals(parcelFields(install), parcelFields(parcelled(install, AdItem.CREATOR)));
		assertEquals(install.getActionText(app, 1), parcelled(install, AdItem.CREATOR).getActionText(app, 1));
		ImageAdItem image = new ImageAdItem(rows(1004));
		assertEquals(parcelFields(image), parcelFields(parcelled(image, ImageAdItem.CREATOR)));
		VideoAdItem videoCopy = parcelled(video, VideoAdItem.CREATOR);
		assertEquals(parcelFields(video), parcelFields(videoCopy));
		// After parcelling, toString still ends with the video fields in this order.
		assertTrue(videoCopy.toString().endsWith(",vdo_nsec=15,vdo_wifi=Y"));
		assertEquals(parcelFields(interstitial), parcelFields(parcelled(interstitial, InterstitialAdItem.CREATOR)));
	}

	@Test
	public void errorMessagesFollowTheCode() throws Exception {
		AdItem item = new AdItem(rows(1001));
		assertNull(item.getErrorMessage());
		// Codes 2 and 9 both map to error_no_adv, and codes 7 and 8 are not covered.
		int[] codes = {1, 2, 3, 4, 5, 6, 9, 10};
		String[] expected = {texts.error_no_pub, texts.error_no_adv, texts.error_inconsistent, texts.error_already_paid,
				texts.error_no_history, texts.error_invalid_device, texts.error_no_adv, texts.error_no_pay_condition};
		for (int i = 0; i < codes.length; i++) {
			item.errorCode = codes[i];
			assertEquals(expected[i], item.getErrorMessage());
		}
		// Code 11 builds its message from leftHourText, here an hour count of 3.
		item.errorCode = 11;
		item.leftHourText = "3";
		assertEquals("3시간 후에 출석할 수 있습니다.", item.getErrorMessage());
		item.errorCode = 99;
		assertEquals(texts.error_system, item.getErrorMessage());
		// A server-supplied errorMessage overrides the message chosen by the code.
		item.errorMessage = "서버 메시지";
		assertEquals("서버 메시지", item.getErrorMessage());
		assertEquals(texts.error_no_adv, new AdItem().getErrorMessage());
		assertEquals(0L, new AdItem().getData().get("pnt_amt"));
	}

	@Test
	public void requestsReachTheServerAndASecondRewardIsAlreadyPaid() throws Exception {
		AdItem item = new AdItem(rows(1001));
		// Each request returns 0 on success. The second install reward returns 4, the already-paid
		// code, and sets the matching message.
		assertEquals(0, item.requestInfo(app, 0));
		assertEquals(0, item.requestJoin(app, false));
		assertEquals("market://details?id=com.example.puzzle", item.getMarketUrl());
		assertEquals(0, item.requestPromotionUrl(app));
		assertEquals(0, item.requestRewardForAttend(app));
		assertEquals(0, item.requestRewardForInstall(app));
		assertEquals(0, item.requestRewardForVideoView(app));
		assertEquals(4, item.requestRewardForInstall(app));
		assertEquals(texts.error_already_paid, item.getErrorMessage());

		ImageAdItem image = new ImageAdItem(rows(1004));
		assertEquals(0, image.requestJoin(app));
		assertEquals(0, image.requestPromotionUrl(app));
		image.sendImpression(app);
		assertEquals(0, image.errorCode);

		AdItem unknown = new AdItem(rows(1001));
		// With an appId the server does not know, requestInfo returns 2, the same code
		// error_no_adv stands for.
		unknown.appId = 9999;
		assertEquals(2, unknown.requestInfo(app, 0));
		NetworkConfig.serverUrl = "http://127.0.0.1:9/";
		// Once the server cannot be reached, the request returns -1 and the message falls back to
		// error_system.
		assertEquals(-1, item.requestInfo(app, 0));
		assertEquals(texts.error_system, item.getErrorMessage());
	}

	@Test
	public void gotoMarketOpensTheMarketRecordsTheJoinAndReportsFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		int[] results = new int[2];
		// Counts completions in results[0] and failures in results[1].
		AdAction.ActionCallback callback = new AdAction.ActionCallback() {
			public void onComplete() { results[0]++; }
			public void onFailure() { results[1]++; }
		};

		AdItem install = new AdItem(rows(1001));
		assertFalse(install.hasJoinedForInstall(activity));
		assertFalse(install.hasValidClick(activity));
		// An install ad opens the market intent, adds no view to the container, and records both
		// the join and the click time.
		assertTrue(install.gotoMarket(activity, container, callback));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.example.puzzle", opened.getDataString());
		assertEquals(0, container.getChildCount());
		assertTrue(install.hasJoinedForInstall(activity));
		assertTrue(install.hasValidClick(activity));
		// Moving the stored click time 25 hours back makes the click count as expired.
		activity.getSharedPreferences("tnk_join_history", Context.MODE_PRIVATE).edit()
				.putLong("time_1001", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		assertFalse(install.hasValidClick(activity));

		AdItem web = new AdItem(rows(1002));
		assertTrue(web.gotoMarket(activity, container, callback));
		// A web-tracking ad loads its link into a WebView added to the container. It records a
		// click but not an install join.
		assertEquals("https://localhost/track/1002", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
		assertFalse(web.hasJoinedForInstall(activity));
		assertTrue(web.hasValidClick(activity));

		AdItem cpc = new AdItem(rows(1003));
		assertTrue(cpc.gotoMarket(activity, null, callback));
		assertEquals("https://localhost/news", shadowOf(activity).getNextStartedActivity().getDataString());
		// The install, web and cpc items each reported one completion and none failed.
		assertArrayEquals(new int[] {3, 0}, results);

		// An item built without data cannot navigate, so it returns false and calls onFailure
		// once.
		assertFalse(new AdItem().gotoMarket(activity, null, callback));
		assertEquals(1, results[1]);
	}

	@Test
	public void installedCheckCpcUrlAndFeaturedImage() throws Exception {
		AdItem item = new AdItem(rows(1001));
		assertFalse(item.isInstalled(app));
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.puzzle";
		shadowOf(app.getPackageManager()).installPackage(info);
		assertTrue(item.isInstalled(app));
		// osType "W" makes isInstalled false even though the package is present.
		item.osType = "W";
		assertFalse(item.isInstalled(app));

		// Loading writes one file under the "tnk_images" cache folder.
		assertNotNull(item.loadFeaturedImage(app));
		File[] cached = new File(app.getCacheDir(), "tnk_images").listFiles();
		assertEquals(1, cached.length);
		item.imageUpdateMillis = 2;
		// A new imageUpdateMillis stores a fresh file and deletes the old one, so the folder still
		// holds exactly one.
		assertNotNull(item.loadFeaturedImage(app));
		assertEquals(1, new File(app.getCacheDir(), "tnk_images").listFiles().length);
		assertFalse(cached[0].exists());

		HttpsServer server = httpsServer();
		String base = "https://localhost:" + server.getAddress().getPort();
		try {
			// invokeCpcUrl gives true for status 200 and 303 and false for 404, and also false for
			// an image path on the ad server.
			assertTrue(item.invokeCpcUrl(app, base + "/200"));
			assertTrue(item.invokeCpcUrl(app, base + "/303"));
			assertFalse(item.invokeCpcUrl(app, base + "/404"));
			assertFalse(item.invokeCpcUrl(app, NetworkConfig.serverUrl + "img/a.png"));
		} finally {
			server.stop(0);
		}
	}

	/** An HTTPS server on this machine answering each path's number as its status, trusted as the platform's default. */
	private static HttpsServer httpsServer() throws Exception {
		// The keystore is made once by keytool and reused on later runs. Its certificate names
		// localhost as a SAN, so hostname checks pass. SSLContext.setDefault makes the whole JVM
		// trust this key from here on. Port 0 lets the system choose a free port. The handler
		// sends the path without its leading slash as the status with no body, so a path that is
		// not a number makes parseInt throw.
		File store = new File("target/test-tls.p12");
		if (!store.exists()) {
			Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
					"-storepass", "secret", "-alias", "local", "-keyalg", "RSA", "-dname", "CN=localhost",
					"-ext", "SAN=dns:localhost", "-validity", "2").inheritIO().start();
			assertEquals(0, keytool.waitFor());
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, "secret".toCharArray());
		}
		KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		km.init(keys, "secret".toCharArray());
		TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tm.init(keys);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
		SSLContext.setDefault(tls);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
