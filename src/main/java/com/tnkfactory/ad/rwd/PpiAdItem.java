package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.HashMap;
import java.util.Map;

/**
 * PPI(Pay Per Install) 광고 아이템.
 * <p> PPI(Pay Per Install) 광고(무료콘텐츠광고) 리스트의 각 아이템.<br>
 * <p> 주요멤버
 * <ul>
 * <li> 타이틀, 아이콘, 설명, 추가설명, 광고 기본 리워드액션, 대표 이미지 URL, 클릭 URL, 비디오 URL, 광고 종류, 앱 패키지 명 등 
 * <li> 광고 기본 리워드액션 외 광고에 참여하여 추가로 적립 가능한 리워드 항목 리스트 : {@link AdCampaignItem}  
 * <li> PPI 광고 아이템 리스트 {@link PpiAdItemList}
 * </ul> 
 * 
 * @see AdCampaignItem
 * @see PpiAdItemList
 */
public class PpiAdItem extends AdItemBase implements Parcelable {
	
	// 무료콘텐츠광고 클릭 이벤트 처리리스너  
	public static interface ResultCallback{
		void result(int errorCode);
	}
	
	/**
	 * CREATOR rebuilds items through the private Parcel constructor, so the field order shared by
	 * readFromParcel and writeToParcel is the whole wire format.
	 */
	public static final Parcelable.Creator<PpiAdItem> CREATOR =  
			new Parcelable.Creator<PpiAdItem>() {
				 public PpiAdItem createFromParcel(Parcel in) { 
					 return new PpiAdItem(in); 
				 }
				 public PpiAdItem[] newArray(int size) { 
					 return new PpiAdItem[size]; 
				 }
			};
			
	/**
	 * appId stays 0 until real data is filled in. getErrorMessage reports such an item as having
	 * no ad, and PpiAdItemList.filterAvailable drops it.
	 */
	PpiAdItem() {
		appId = 0;
		loadedMillis = System.currentTimeMillis();
	}
	
	/**
	 * loadedMillis is not stamped here. The value the sender wrote is read back, so a parceled item
	 * keeps its original load time.
	 */
	private PpiAdItem(Parcel in) {
		readFromParcel(in);
	}

	public PpiAdItem(AdItemBase base){
		super(base);
		loadedMillis = System.currentTimeMillis();
	}
	
	public PpiAdItem(ValueObject vo) {
		loadFromValueObject(vo);
		loadedMillis = System.currentTimeMillis();
	}
	
	/**
	 * Throws IndexOutOfBoundsException when campaignItems has no entry at campaignIndex. The public
	 * overloads always ask for entry 0.
	 */
	private int getActionType(int campaignIndex) {
		AdCampaignItem campaign = campaignItems.get(campaignIndex);
		return campaign.actionId;
	}
	
	// 파라미터로 지정된 순번의 캠페인 조회  
	private long getPointAmount(int campaignIndex) {
		AdCampaignItem campaign = campaignItems.get(campaignIndex);
		return campaign.pointAmount;
	}
	
	// Install Reward  
	private void startRewardRequest(final Context context) {
		// The reward request runs on its own thread, so the dialog click handler does not block.
		// Its result code is discarded.
		new Thread() {
			public void run(){
				requestRewardForInstall(context);
			}
		}.start();
	}

	// 리워드지급 요청 
	private int requestRewardForInstall(final Context context) {
		return super.fetchRewardForInstall(context);
	}
	
	/**
	 * 미사용.
	 */
	public int describeContents() {
		return 0;
	}


	/**
	 * 캠페인 배열의 첫 번째 참여방법 액션 타입 리턴.
	 * @return 리워드액션타입
	 */
	public int getActionType() {
		return getActionType(0);	// 0번 캠페인 
	}

	/**
	 * 광고종류(무료콘텐츠, CPA) 리턴.
	 * @return 광고종류
	 */
	public int getAdType() {
		return adType;
	}
	
	/**
	 * 광고 종류(광고, 추천앱) 리턴.
	 * @return 광고 종류
	 */
	public int getAdvertiseType() {
		return advertiseType;
	}

	/**
	 * 광고 상세설명 리턴.
	 * @return 광고 상세설명
	 */
	public String getAppDescription(){
		return appDescription;
	}
	
	/**
	 * 광고식별자(앱 id) 리턴.
	 * @return 광고식별자(앱 id)
	 */
	public long getAppId() {
		return appId;
	}

	/**
	 * 광고앱 패키지명 리턴. "com.package.name"
	 * @return 광고앱 패키지명
	 */
	public String getAppPackage() {
		return appPackage;
	}

	/**
	 * 배지타입 리턴.
	 * @return 배지타입
	 */
	public int getBadgeType() {
		return badgeType;
	}

	/**
	 * 캠페인 종류 리턴
	 * @return 캠페인 종류
	 */
	public int getCampnType() {
		return campnType;
	}
	

	/**
	 * 완료(참여) 일시를 리턴. (설치, 가입 등)
	 * @return 완료일시 (밀리초, Millis)
	 */
	public long getCompleteDateTime() {
		return completeDateTime;
	}

	/**
	 * 광고아이템 데이터 map.
	 * @return  Map {"fad_url", "app_id", "app_nm", "corp_desc", "app_pkg",...}
	 */
	public Map<String,Object> getData() {
		// Each call builds a new map. Reading entry 0 of campaignItems means this throws if the item
		// has no campaigns.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("app_id", appId);
		map.put("app_nm", title);
		map.put("corp_desc", subtitle);
		map.put("os_type", osType);
		map.put("app_pkg", appPackage);
		map.put("updt_dt", updateMillis);
		map.put("badge_tag", badgeType);
		map.put("no_inst", installedYn);
		map.put("fad_url", featureImageUrl);
		map.put("img_dt", imageUpdateMillis);
		map.put("vdo_url", videoUrl);
		map.put("clck_url", clickUrl);
		map.put("free_yn", freeYn);
		map.put("tr_type", trType);
		map.put("ad_type", adType);
		map.put("actn_id", getActionType());
		map.put("pnt_unit", getPointUnit());
		map.put("pnt_amt", getPointAmount());
		map.put("actn_desc", campaignItems.get(0).actionDesc);
		map.put("user_desc", campaignItems.get(0).userDesc);
		map.put("weight", weight);
		map.put("webview_yn", webviewYn);
		return map;
	}

	/**
	 * 오류메시지 리턴.
	 * @return 오류메시지
	 */
	public String getErrorMessage() {
		
		
		// A zero appId takes precedence over any error code, so an item without an ad always
		// reports no ad.
		if(appId == 0){
			return AdResources.getResources().error_no_adv;
		}
		
		// Code 0 means no error and yields null.
		if ( errorCode == 0)
			return null;	
		if ( errorCode == 2)
			return AdResources.getResources().error_no_adv;

		if ( errorCode == 1)
			return AdResources.getResources().error_no_pub;

		if ( errorCode == 4)
			return AdResources.getResources().error_already_paid;

		if ( errorCode == 9)
			return AdResources.getResources().error_no_adv;

		if ( errorCode == 6)
			return AdResources.getResources().error_invalid_device;

		if ( errorCode == 3)
			return AdResources.getResources().error_inconsistent;

		if ( errorCode == 10)
			return AdResources.getResources().error_no_pay_condition;
		
		if ( errorCode == 5)
			return AdResources.getResources().error_no_history;
		
		// Code 11 fills the {left_hour} placeholder with leftHourText.
		if ( errorCode == 11) {
			return AdResources.getResources().error_not_yet_attend_time.replace("{left_hour}", leftHourText);
		}
		
		// Server-supplied text is used only for codes not mapped above. When that is null too,
		// error_system is the fallback.
		if ( errorMessage != null )
			return errorMessage;

		return AdResources.getResources().error_system;
	}

	/**
	 * 광고 추가설명 리턴.
	 * @return 광고 추가설명
	 */
	public String getExtraDescription() {
		return extraDescription;
	}

	/**
	 * 광고 추가데이터값(사용자정의값) 리턴.
	 * @return 광고 추가데이터값(사용자 정의값)
	 */
	public int getExtraValue() {
		return extraValue;
	}

	/**
	 * 광고 redirection 대표 이미지(스크린샷) URL 이미지 리턴.
	 * @return 광고 대표 이미지(스크린샷) URL
	 * @see #loadFeaturedImage(Context)
	 * @see #getIconUrl()
	 * @see #getImageUpdateMillis()
	 */
	public String getFeatureImageUrl() {
		return featureImageUrl;
	}

	/**
	 * 광고 아이콘 URL 리턴.
	 * @return 광고 아이콘 URL
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	/**
	 * 광고 최종업데이트 밀리초 리턴.
	 * @return 광고 최종업데이트 밀리초
	 * @see #loadFeaturedImage(Context)
	 * @see #getFeatureImageUrl()
	 */
	public long getImageUpdateMillis() {
		return imageUpdateMillis;
	}

	/**
	 * 마지막 Click 일시 리턴.
	 * @return 마지막 Click 일시
	 */
	public long getLastClickDateTime() {
		return lastClickDateTime;
	}

	/**
	 * 광고 market Id 리턴.
	 * @return market Id
	 */
	public String getMarketId() {
		return marketId;
	}

	/**
	 * 광고 market Url 리턴.
	 * @return market Url
	 */
	public String getMarketUrl() {
		return buildMarketUrl();
	}

	/**
	 * 광고 배열의 첫 번째 참여방법 point Amount 리턴.
	 * @return 적립 포인트
	 * @see #getPointUnit()
	 */
	public long getPointAmount() {
		return getPointAmount(0);	//0번 캠페인 
	}

	/**
	 * 광고별 포인트명 리턴.
	 * <p> 광고별로 각 기준이 되는 포인트명을 개별적으로 리턴함.   
	 * @return	광고별 포인트명
	 * @see #getPointAmount()
	 */
	public String getPointUnit() {
		return campaignItems.get(0).pointUnit;	//0번 캠페인 
	}

	/**
	 * 광고 부가설명 리턴.
	 * @return 광고 부가설명
	 * @see #getTitle()
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * 광고 제목 리턴.
	 * @return 광고 제목
	 * @see #getSubtitle()
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 광고 비디오 URL 리턴.
	 * @return 광고 비디오 URL
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * 구글 마켓의 광고앱 상세페이지로 이동.
	 * @param context	Caller Context
	 * @param root		ViewGroup
	 * @return true:success, false:fail
	 */
	public boolean gotoMarket(Context context, ViewGroup root) {
		return gotoMarket(context, root, null);
	}

	/**
	 * 구글 마켓의 광고앱 상세페이지로 이동.
	 * @param context	Caller Context
	 * @param root		ViewGroup (web redirect 처리에 사용)
	 * @param actionCallback	callback (실패시 onFailure 호출)
	 * @return true:success, false:fail
	 */
	public boolean gotoMarket(Context context, ViewGroup root, AdAction.ActionCallback actionCallback) {
		// The root view is passed only when webviewYn is "Y"; otherwise null is passed in its
		// place.
		String ret = resolveMarketUrl(context, "Y".equals(webviewYn) ? root : null, actionCallback);
		if (ret != null) {
			// Join history is recorded only after a non-null result, with a flag telling whether
			// campaign 0's action type is 0. A null result calls onFailure and returns false.
			JoinHistory.addUserJoinedAppMarketInfo(context, appId, getActionType() == 0, ret, appPackage);
		} else {
			if ( actionCallback != null ) {
				actionCallback.onFailure();
			}
			return false;
		}
		return true;
	}

	/**
	 * 광고 클릭(참여) Valid 여부 리턴.
	 * <br>클릭 후 유효시간(limitHours) 이내이면 valid로 판단함.
	 * <br>유효시간이 0 이하이면 클릭 이력이 있을 때 valid로 판단함.
	 * @param context context
	 * @return true:Valid Click, false:Invalid Click
	 */
	public boolean hasValidClick(Context context) {
		// With limitHours > 0, a click counts only inside the window: 24 hours gives
		// 86,400,000 ms, so a join 25 hours ago is invalid. With limitHours <= 0, any
		// recorded join (joinMillis > 0) is valid and a missing record is invalid.
		boolean clickChecked = true;
		final long joinMillis = JoinHistory.getUserJoinedMillis(context, appId);

		if (limitHours > 0 || joinMillis <= 0) {
			long joinInterval = System.currentTimeMillis() - joinMillis;
			if (joinInterval >= limitHours*60*60*1000L) {
				clickChecked = false;
			}
		}
		return clickChecked;
	}

	/**
	 * 무료 콘텐츠(컨텐츠 다운로드) 여부.
	 * @return true: 무료 콘텐츠(컨텐츠 다운로드), false: 일반적인 앱 설치 광고
	 */
	public boolean isFreeContents() {
		return "Y".equals(freeYn);
	}

	/**
	 * 광고 앱 설치 여부.
	 * <p> 웹 컨텐츠일 경우는 항상 false 리턴
	 * @param context context
	 * @return true:installed, false:not installed
	 */
	public boolean isInstalled(Context context) {
		// A null package or web contents ("W") never counts as installed, so the package manager
		// is not asked about them.
		if(appPackage == null) return false;
		if ( "W".equals(osType) )
			return false;
		else	
			return AppIdentity.isPackageInstalled(context, appPackage);
	}

	/**
	 * 웹 컨텐츠 여부.
	 * @return true: 웹 컨텐츠, false: 앱 컨텐츠
	 */
	public boolean isWebContents() {
		return "W".equals(osType);
	}

	/**
	 * 무료콘텐츠광고 대표이미지 로딩.
	 * @param context context
	 * @return Bitmap or null
	 * @see #getImageUpdateMillis()
	 * @see #getFeatureImageUrl()
	 */
	public Bitmap loadFeaturedImage(Context context) {
		if ( featureImageUrl == null )
			return null;
		return ImageLoader.loadImage(context, featureImageUrl, imageUpdateMillis);
	}	

	/**
	 * 무료 콘텐츠광고 클릭 이벤트 처리
	 * @param context	context
	 * @param callback	클릭 이벤트 처리 콜백  
	 */
	public void processPayForInstall(final Context context, final ResultCallback callback) {

		// Nothing happens until the user confirms. The cancel button does nothing and never calls
		// callback.
		AppIdentity.showAlert(context, "",
				AdResources.getResources().info_check_run,
				AdResources.getResources().confirm, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						boolean success = false;
						if ( AppIdentity.isPackageInstalled(context, getAppPackage()) ) {
							success = true;
							// An app with no installer package name is rejected. A toast is shown
							// and the handler returns without calling callback.
							String market = context.getPackageManager().getInstallerPackageName(getAppPackage());
							if ( AppIdentity.isNull(market) ) {
								// 구글 마켓을 통해 설치되지 않은 경우 참여인정되지 않음.  
								String msg = AdResources.getResources().error_not_installed_through_market;
								Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
								return;
							}

							Intent intent = AppIdentity.getLaunchIntent(context, getAppPackage());
							// A missing launch intent leaves success true, so the reward is still
							// requested without opening the app. Only a failing startActivity
							// turns it into failure.
							if ( intent != null ) {
								try {
									context.startActivity(intent);	//success
								} catch (Exception e) {
									success = false;
								}
							}
						} 
						// result(0) is reported right after the reward thread starts, not after
						// the server answers. -1 covers both not installed and launch failure.
						if ( success ) {
							startRewardRequest(context);	// 정상으로 처리된 경우 보상 지급 요청
							callback.result(0);
						} else {
							callback.result(-1);
						}
					}
				}, 
				AdResources.getResources().cancel, 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}
		);	
	}

	/**
	 * Parcel에서 데이터 읽기.
	 */
	public void readFromParcel(Parcel in) {
		// Fields are read in exactly the order writeToParcel writes them. A new field has to go at
		// the same position in both methods.
		appId = in.readLong();
		adType = in.readInt();
		trType = in.readString();
		title = in.readString();
		subtitle = in.readString();
		appPackage = in.readString();
		osType = in.readString();
		appDescription = in.readString();
		extraDescription = in.readString();
		campaignCount = in.readInt();
		campaignLimit = in.readInt();
		// The campaign count comes before the campaigns. Each one is rebuilt by
		// AdCampaignItem(in), which has to consume exactly what its own writeToParcel produced.
		// Existing campaigns are cleared first so a reused item keeps no stale entries.
		final int size = in.readInt();
		campaignItems.clear();
		for (int i = 0; i < size; i++) {
			campaignItems.add(new AdCampaignItem(in));
		}
		featureImageUrl = in.readString();
		imageUpdateMillis = in.readLong();
		videoUrl = in.readString();
		clickUrl = in.readString();
		targetRegion = in.readString();
		targetCarrier = in.readString();
		targetOs = in.readString();
		targetDevice = in.readString();
		targetMinAge = in.readInt();
		targetMaxAge = in.readInt();
		errorCode = in.readInt();
		errorMessage = in.readString();
		marketKey = in.readString();
		marketId = in.readString();
		marketExtra = in.readString();
		webviewYn = in.readString();
		weight = in.readInt();
		loadedMillis = in.readLong();	
		extraValue = in.readInt();
	}

	/**
     * 광고 정보 요청.
	 */
	public int requestInfo(Context context, int ppiCampaignIndex) {
		return super.fetchInfo(context, ppiCampaignIndex);
	}

	/**
	 *  추가데이터값(사용자정의값) 설정.
	 */
	public void setExtraValue(int extraValue) {
		this.extraValue = extraValue;
	}
	

	/**
     * 참여요청
     * 참여 이력을 등록한다.
	 * @param context context
	 * @return  결과 코드
	 */
	public int requestJoin(Context context) {
		return super.fetchJoin(context, 0, 0, null);
	}

	public int requestRewardForAttend(final Context context) {
		return super.fetchRewardForAttend(context);
	}

	/**
	 * 동영상 시청 리워드지급 요청
	 * @param context context
	 * @return  결과 코드
	 */
	public int requestRewardForVideoView(final Context context) {
		return super.requestPayForVideoView(context);
	}


	/**
	 * Write order must mirror readFromParcel field for field. flags is not used, and campaigns are
	 * written with flags 0.
	 */
	public void writeToParcel(Parcel out, int flags) {

		out.writeLong(appId);
		out.writeInt(adType);
		out.writeString(trType);
		out.writeString(title);
		out.writeString(subtitle);
		out.writeString(appPackage);
		out.writeString(osType);
		out.writeString(appDescription);
		out.writeString(extraDescription);
		out.writeInt(campaignCount);
		out.writeInt(campaignLimit);
		out.writeInt(campaignItems.size());
		for(int i = 0 ; i < campaignItems.size() ; i++) {
			campaignItems.get(i).writeToParcel(out, 0);
		}
		out.writeString(featureImageUrl);
		out.writeLong(imageUpdateMillis);

		out.writeString(videoUrl);
		out.writeString(clickUrl);
		out.writeString(targetRegion);
		out.writeString(targetCarrier);
		out.writeString(targetOs);
		out.writeString(targetDevice);
		out.writeInt(targetMinAge);
		out.writeInt(targetMaxAge);
		out.writeInt(errorCode);
		out.writeString(errorMessage);

		out.writeString(marketKey);
		out.writeString(marketId);
		out.writeString(marketExtra);

		out.writeString(webviewYn);
		out.writeInt(weight);
		out.writeLong(loadedMillis);
		out.writeInt(extraValue);
	}
}
