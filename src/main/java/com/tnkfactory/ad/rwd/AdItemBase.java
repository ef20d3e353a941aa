/*
 * Holds one ad as package-visible fields and runs the server calls about it. loadFromValueObject
 * fills the fields and campaigns from a reply, and the copy constructor duplicates an item with
 * its own campaign list. Every fetch method posts through send, which adds app_id and the user id
 * and records the result. Each then reloads the item (fetchInfo), keeps the reply's mkt_url (join
 * and promotion) or just returns the code. buildMarketUrl and resolveMarketUrl turn clickUrl or
 * appPackage into an opened market page.
 */
package com.tnkfactory.ad.rwd;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.framework.vo.ValueObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.AppPrefs;

/**
 * The fields and server requests shared by the ad items. Each request is a blocking call that
 * returns the server's ret_cd and keeps it, with ret_msg, in errorCode and errorMessage.
 */
public class AdItemBase {
	protected long appId = 0;
	protected int adType = 0;
	protected String trType = null;
	protected String title = null;
	protected String subtitle = null;
	protected String appPackage = null;
	protected String osType = null;
	protected String appDescription = null;
	protected String joinDesc = null;
	protected String extraDescription = null;
	protected int statusCode = 0;
	protected int statusDetail = 0;
	/**
	 * Replaced wholesale by each loadFromValueObject, so campaigns never pile up across reloads.
	 */
	protected List<AdCampaignItem> campaignItems = new ArrayList<AdCampaignItem>();
	protected int campaignCount = 0;
	protected int campaignLimit = 0;
	protected String featureImageUrl = null;
	protected long imageUpdateMillis = 0;
	protected String iconUrl = null;
	protected String bannerUrl = null;
	protected String videoUrl = null;
	protected String clickUrl = null;
	protected String richYn = null;
	protected int richLevel = 0;
	protected String tagA = null;
	protected String tagB = null;
	protected String tagC = null;
	protected String tagD = null;
	protected int maxJoinCount = 0;
	protected int currentJoinCount = 0;
	/**
	 * Written by every request through send. The fetch methods treat 0 as success, and the value
	 * stays until the next request.
	 */
	protected int errorCode = 0;
	protected String errorMessage = null;
	protected String fileName = null;
	protected String iconName = null;
	protected String clickTag = null;
	protected String webviewYn = null;
	protected int weight = 0;
	protected long loadedMillis = 0;
	protected int extraValue = 0;
	protected long updateMillis = 0;
	protected int badgeType = 0;
	protected String installedYn = null;
	protected String freeYn = null;
	protected int campnType = 0;
	protected int displayType = 0;
	protected int videoId = 0;
	protected int videoMute = 0;
	protected int videoSkip = 0;
	protected int videoStart = 0;
	protected String youtubeId = null;
	protected int joinCode = 0;
	protected int alternateJoinCode = 0;
	protected String leftHourText = null;
	protected int limitHours = 0;
	protected int advertiseType = 0;
	protected long completeDateTime = 0;
	protected long lastClickDateTime = 0;
	protected String marketId = null;
	protected String marketKey = null;
	protected String marketExtra = null;
	protected String targetRegion = null;
	protected String targetCarrier = null;
	protected String targetOs = null;
	protected String targetDevice = null;
	protected int targetMinAge = 0;
	protected int targetMaxAge = 0;
	/**
	 * Read from no reply; only the copy constructor carries it across.
	 */
	protected boolean rewardReady = false;

	AdItemBase() {
	}

	/**
	 * Copies every field; the campaigns are copied one by one.
	 */
	AdItemBase(AdItemBase other) {
		appId = other.appId;
		adType = other.adType;
		trType = other.trType;
		title = other.title;
		subtitle = other.subtitle;
		appPackage = other.appPackage;
		osType = other.osType;
		appDescription = other.appDescription;
		joinDesc = other.joinDesc;
		extraDescription = other.extraDescription;
		statusCode = other.statusCode;
		statusDetail = other.statusDetail;
		// campaignItems is already an empty list from its initializer, so the copy ends with
		// exactly the source's campaigns. Each is rebuilt through AdCampaignItem's copy
		// constructor into a list of the copy's own.
		for (AdCampaignItem item : other.campaignItems) {
			campaignItems.add(new AdCampaignItem(item));
		}
		campaignCount = other.campaignCount;
		campaignLimit = other.campaignLimit;
		featureImageUrl = other.featureImageUrl;
		imageUpdateMillis = other.imageUpdateMillis;
		iconUrl = other.iconUrl;
		bannerUrl = other.bannerUrl;
		videoUrl = other.videoUrl;
		clickUrl = other.clickUrl;
		richYn = other.richYn;
		richLevel = other.richLevel;
		tagA = other.tagA;
		tagB = other.tagB;
		tagC = other.tagC;
		tagD = other.tagD;
		maxJoinCount = other.maxJoinCount;
		currentJoinCount = other.currentJoinCount;
		errorCode = other.errorCode;
		errorMessage = other.errorMessage;
		fileName = other.fileName;
		iconName = other.iconName;
		clickTag = other.clickTag;
		webviewYn = other.webviewYn;
		weight = other.weight;
		loadedMillis = other.loadedMillis;
		extraValue = other.extraValue;
		updateMillis = other.updateMillis;
		badgeType = other.badgeType;
		installedYn = other.installedYn;
		freeYn = other.freeYn;
		campnType = other.campnType;
		displayType = other.displayType;
		videoId = other.videoId;
		videoMute = other.videoMute;
		videoSkip = other.videoSkip;
		videoStart = other.videoStart;
		youtubeId = other.youtubeId;
		joinCode = other.joinCode;
		alternateJoinCode = other.alternateJoinCode;
		leftHourText = other.leftHourText;
		limitHours = other.limitHours;
		advertiseType = other.advertiseType;
		completeDateTime = other.completeDateTime;
		lastClickDateTime = other.lastClickDateTime;
		marketId = other.marketId;
		marketKey = other.marketKey;
		marketExtra = other.marketExtra;
		targetRegion = other.targetRegion;
		targetCarrier = other.targetCarrier;
		targetOs = other.targetOs;
		targetDevice = other.targetDevice;
		targetMinAge = other.targetMinAge;
		targetMaxAge = other.targetMaxAge;
		rewardReady = other.rewardReady;
	}

	/**
	 * Row 0 gives the item's fields, by the keys that getData writes; each row gives one campaign,
	 * of action type 2 for adType 2, else 1. A missing key keeps the field's value.
	 */
	void loadFromValueObject(ValueObject vo) {
		// A null or empty reply changes nothing, the campaign list included.
		if (vo == null || vo.size() == 0) return;
		// Each getter falls back to the field's current value, so a partial reply updates only the
		// keys it carries. A reply holding just app_nm changes title and keeps everything else.
		appId = vo.getLong("app_id", appId);
		adType = vo.getInt("ad_type", adType);
		trType = vo.getString("tr_type", trType);
		title = vo.getString("app_nm", title);
		subtitle = vo.getString("corp_desc", subtitle);
		appPackage = vo.getString("app_pkg", appPackage);
		osType = vo.getString("os_type", osType);
		appDescription = vo.getString("app_desc", appDescription);
		joinDesc = vo.getString("join_desc", joinDesc);
		extraDescription = vo.getString("ext_desc", extraDescription);
		statusCode = vo.getInt("stat_cd", statusCode);
		statusDetail = vo.getInt("stat_dtl", statusDetail);
		campaignCount = vo.getInt("cmpn_cnt", campaignCount);
		campaignLimit = vo.getInt("cmpn_lmt", campaignLimit);
		featureImageUrl = vo.getString("fad_url", featureImageUrl);
		imageUpdateMillis = vo.getLong("img_dt", imageUpdateMillis);
		iconUrl = vo.getString("icon_url", iconUrl);
		bannerUrl = vo.getString("bnr_url", bannerUrl);
		videoUrl = vo.getString("vdo_url", videoUrl);
		clickUrl = vo.getString("clck_url", clickUrl);
		richYn = vo.getString("rich_yn", richYn);
		richLevel = vo.getInt("rich_lvl", richLevel);
		tagA = vo.getString("tag_a", tagA);
		tagB = vo.getString("tag_b", tagB);
		tagC = vo.getString("tag_c", tagC);
		tagD = vo.getString("tag_d", tagD);
		maxJoinCount = vo.getInt("max_join", maxJoinCount);
		currentJoinCount = vo.getInt("cur_join", currentJoinCount);
		fileName = vo.getString("file_nm", fileName);
		iconName = vo.getString("icon_nm", iconName);
		clickTag = vo.getString("clck_tag", clickTag);
		webviewYn = vo.getString("webview_yn", webviewYn);
		weight = vo.getInt("weight", weight);
		updateMillis = vo.getLong("updt_dt", updateMillis);
		// Keys don't always echo field names: badgeType reads badge_tag, and installedYn reads
		// no_inst.
		badgeType = vo.getInt("badge_tag", badgeType);
		installedYn = vo.getString("no_inst", installedYn);
		freeYn = vo.getString("free_yn", freeYn);
		campnType = vo.getInt("campn_type", campnType);
		displayType = vo.getInt("disp_type", displayType);
		videoId = vo.getInt("vdo_id", videoId);
		videoMute = vo.getInt("vdo_mute", videoMute);
		videoSkip = vo.getInt("vdo_skip", videoSkip);
		videoStart = vo.getInt("vdo_start", videoStart);
		youtubeId = vo.getString("ytb_id", youtubeId);
		joinCode = vo.getInt("join_cd", joinCode);
		alternateJoinCode = vo.getInt("alt_join_cd", alternateJoinCode);
		leftHourText = vo.getString("left_hour", leftHourText);
		limitHours = vo.getInt("limit_hour", limitHours);
		advertiseType = vo.getInt("adv_type", advertiseType);
		completeDateTime = vo.getLong("cmpl_dt", completeDateTime);
		lastClickDateTime = vo.getLong("last_clck_dt", lastClickDateTime);
		marketId = vo.getString("mkt_id", marketId);
		marketKey = vo.getString("mkt_key", marketKey);
		marketExtra = vo.getString("mkt_ext", marketExtra);
		targetRegion = vo.getString("trgt_rgn", targetRegion);
		targetCarrier = vo.getString("trgt_crr", targetCarrier);
		targetOs = vo.getString("trgt_os", targetOs);
		targetDevice = vo.getString("trgt_dvc", targetDevice);
		targetMinAge = vo.getInt("trgt_min_age", targetMinAge);
		targetMaxAge = vo.getInt("trgt_max_age", targetMaxAge);

		// Cleared before refilling, so a reload replaces the campaigns. Every row, row 0 included,
		// becomes one campaign, so a three-row reply gives three.
		campaignItems.clear();
		for (int i = 0; i < vo.size(); i++) {
			// adType was just read from this reply, so its value decides: ad_type 2 makes every
			// campaign action type 2, and any other value makes them 1.
			campaignItems.add(new AdCampaignItem(adType == 2 ? 2 : 1, vo.getRowAsVo(i)));
		}
	}

	/**
	 * Posts the item's app_id and the user's id with the given fields, and keeps the reply's
	 * ret_cd and ret_msg. A failed request gives -1 and no message, so the system error shows.
	 */
	private ValueObject send(Context context, String path, Object... fields) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Put in first, so a field with the same name overrides it: passing "app_id", 7 sends 7
		// instead of the item's id.
		params.put("app_id", appId);
		params.put("user_id", AppPrefs.getUserNewId(context));
		// The fields alternate name and value: ("cmpn_idx", 3, "actn_id", 1) adds cmpn_idx=3 and
		// actn_id=1. An odd count fails with ArrayIndexOutOfBoundsException, and a non-String name
		// fails with ClassCastException.
		for (int i = 0; i < fields.length; i += 2) {
			params.put((String) fields[i], fields[i + 1]);
		}
		try {
			ValueObject vo = NetworkConfig.request(path, params);
			// A reply without ret_cd counts as -1, so it is never taken for a success.
			errorCode = vo.getInt("ret_cd", -1);
			errorMessage = vo.getString("ret_msg");
			return vo;
		} catch (IOException e) {
			Logger.e(path + " : error " + e);
			errorCode = -1;
			errorMessage = null;
			// Returns an empty reply, never null, so callers can read it without a check.
			return new ValueObject();
		}
	}

	/**
	 * Only a success touches clickUrl, and a success without mkt_url keeps the old one. Returning
	 * the code lets each fetch method end with this call.
	 */
	private int keepMarketUrl(ValueObject reply) {
		if (errorCode == 0) {
			clickUrl = reply.getString("mkt_url", clickUrl);
		}
		return errorCode;
	}

	/**
	 * Reloads the item from the server.
	 */
	int fetchInfo(Context context, int cpcIndex) {
		ValueObject reply = send(context, "ad_info", "cpc_idx", cpcIndex);
		// Reloads only on ret_cd 0. An error reply or a failed request changes nothing but
		// errorCode and errorMessage.
		if (errorCode == 0) {
			loadFromValueObject(reply);
		}
		return errorCode;
	}

	/**
	 * Records a join of the given campaign and action; the reply's market URL becomes clickUrl.
	 */
	int fetchJoin(Context context, int campaignIndex, int action, String url) {
		// The campaign, action and click URL go out as cmpn_idx, actn_id and clck_url, beside the
		// app_id and user_id that send adds.
		return keepMarketUrl(send(context, "join", "cmpn_idx", campaignIndex, "actn_id", action, "clck_url", url));
	}

	int fetchPromotionUrl(Context context) {
		return keepMarketUrl(send(context, "promotion"));
	}

	int fetchImageJoin(Context context, int logicId, int imageId, String url) {
		// Uses the same join path as fetchJoin, but names the ad by logic_id and img_id instead of
		// a campaign index.
		return keepMarketUrl(send(context, "join", "logic_id", logicId, "img_id", imageId, "clck_url", url));
	}

	int fetchImagePromotionUrl(Context context, int logicId, int imageId, String url) {
		// Unlike fetchPromotionUrl, this one also sends logic_id, img_id and clck_url.
		return keepMarketUrl(send(context, "promotion", "logic_id", logicId, "img_id", imageId, "clck_url", url));
	}

	int fetchImpression(Context context, int logicId, int imageId, String url) {
		// Only ret_cd matters here: the reply is dropped and clickUrl never changes.
		send(context, "impression", "logic_id", logicId, "img_id", imageId, "view_url", url);
		return errorCode;
	}

	int fetchRewardForAttend(Context context) {
		// The attend, install and video rewards share the reward path and differ only in the kind
		// value.
		send(context, "reward", "kind", "attend");
		return errorCode;
	}

	int fetchRewardForInstall(Context context) {
		send(context, "reward", "kind", "install");
		return errorCode;
	}

	int requestPayForVideoView(Context context) {
		send(context, "reward", "kind", "video");
		return errorCode;
	}

	/**
	 * An item with an alternate join code joins with it.
	 */
	boolean isAlternateJoin() {
		// Zero and negative codes both mean none, so a reload with alt_join_cd 0 turns alternate
		// joining off.
		return alternateJoinCode > 0;
	}

	/**
	 * The URL to open: clickUrl, else the market page of appPackage, else null.
	 */
	String buildMarketUrl() {
		if (!AppIdentity.isNull(clickUrl)) return clickUrl;
		if (!AppIdentity.isNull(appPackage)) return "market://details?id=" + appPackage;
		return null;
	}

	/**
	 * Opens the market URL: in a WebView added to the container when one is given, which hands a
	 * market link it reaches to the market app; else with an ACTION_VIEW Intent. Calls onComplete
	 * and returns the URL it opened, or returns null.
	 */
	String resolveMarketUrl(final Context context, ViewGroup container, AdAction.ActionCallback callback) {
		String url = buildMarketUrl();
		// With neither a click URL nor a package, nothing opens and onComplete is not called.
		if (url == null) return null;
		if (container != null) {
			WebView webView = new WebView(context);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					Uri uri = request.getUrl();
					// Links other than a market: scheme or the play.google.com host stay in the
					// WebView. Those two are handed to an Intent, always with the new-task flag.
					if (!"market".equals(uri.getScheme()) && !"play.google.com".equals(uri.getHost())) return false;
					AppIdentity.goWebPageToMarket(context, uri.toString(), true);
					return true;
				}
			});
			container.addView(webView);
			// Loading runs asynchronously, so onComplete below fires once loading has started, not
			// when the market opens. The URL is returned even if the page later fails.
			webView.loadUrl(url);
		} else if (AppIdentity.goWebPageToMarket(context, url, !(context instanceof Activity)) == null) {
			// Without a container the Intent must start. The new-task flag is added only when
			// context is not an Activity, and when nothing handles the URL this returns null
			// without calling onComplete.
			return null;
		}
		// The callback is optional; a null one is skipped.
		if (callback != null) {
			callback.onComplete();
		}
		return url;
	}
}
