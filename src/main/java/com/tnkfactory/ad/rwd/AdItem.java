package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.framework.vo.ValueObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 광고아이템 클래스
 */
public class AdItem extends AdItemBase implements Parcelable, Cloneable {

	/**
	 * Package-private empty item. appId 0 makes getErrorMessage report the no-advertiser message
	 * until real data is loaded.
	 */
	AdItem() {
		appId = 0L;
		loadedMillis = System.currentTimeMillis();
	}

	/**
	 * loadedMillis is restored from the parcel here, so an unparcelled item keeps its original
	 * load time.
	 */
	private AdItem(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	/**
	 * A copy counts as freshly loaded. loadedMillis is reset to now rather than taken from other.
	 */
	public AdItem(AdItem other) {
		super(other);
		loadedMillis = System.currentTimeMillis();
	}
	
	public AdItem(ValueObject vo) {
		loadFromValueObject(vo);
		loadedMillis = System.currentTimeMillis();
	}
	
	/**
	 * 광고 마켓 링크 수행
	 * @param context
	 * @param container 웹뷰 사용 광고인 경우에만 전달됨
	 * @param callback 
	 * @return 성공여부
	 */
	private boolean performGotoMarket(Context context, ViewGroup container, AdAction.ActionCallback callback) {
		boolean retValue = true;
		// adType 2 opens clickUrl through a web page and reports both outcomes to the callback
		// here.
		if (adType == 2) {
			if (AppIdentity.goWebPageToMarket(context, this.clickUrl, false) == null) {
				retValue = false; 
			}
			
			if (callback != null)  {
				if (retValue) {
					callback.onComplete();
				} else {
					callback.onFailure(); 
				}
			}
		} else {
			// Otherwise the callback goes to resolveMarketUrl. This branch itself only reports
			// failure, never completion.
			String marketInfo;
			
			// The container is passed on only when webviewYn is exactly "Y". Any other value,
			// including null, gets null.
			if ("Y".equals(this.webviewYn)) {
				marketInfo = this.resolveMarketUrl(context, container, callback);
			} else {
				marketInfo = this.resolveMarketUrl(context, null, callback);
			}
			
			if (marketInfo != null) {
				// The stored market info is what hasJoinedForInstall later reads back. The install
				// flag is true only for action type 0.
				JoinHistory.addUserJoinedAppMarketInfo(context, this.appId, (getActionType() == 0), marketInfo, this.appPackage);
			} else {
				if (callback != null) {
					callback.onFailure();
				}
				retValue = false; 
			}
		} 
		
		return retValue; 		
	}
	
	@Override 
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * 캠페인의 액션 텍스트를 반환
	 * @param context
	 * @return string
	 */
	public String getActionText(Context context) { 
		return this.getActionText(context, 0); 
	}

	/**
	 * 캠페인의 액션 텍스트를 반환
	 * @param context
	 * @param campaignIndex
	 * @return string
	 */
	public String getActionText(Context context, int campaignIndex) {
		// Yields null instead of throwing when the index is out of range or the campaign data is
		// missing.
		String rValue = null;
		try {
			rValue = getCampaignItem(campaignIndex). getDisplayText(context);
		} catch (IndexOutOfBoundsException e) {
		} catch (NullPointerException  e) {
		}
		
		return rValue; 
	}
	
	/**
	 * 캠페인의 유형을 반환
	 */
	public int getActionType() {
		return this.getActionType(0);
	}
	
	/**
	 * 캠페인의 유형을 반환
	 * @param campaignIndex
	 * @return 캠페인이 없으면 -1
	 */
	public int getActionType(int campaignIndex) {
		// -1 only when there are no campaigns. An index past the end of a non-empty list still
		// throws IndexOutOfBoundsException.
		if (this.campaignItems != null && this.campaignItems.size() > 0) { 
			return this.campaignItems.get(campaignIndex).actionId;
		} else {
			return -1;
		}
	}

	public int getAdType() {
		return adType;
	} 

	/**
	 * 어플리케이션의 상세 설명
	 */
	public String getAppDescription() {
		return appDescription; 
	} 
	
	/**
	 * 어플리케이션의 id
	 */
	public long getAppId() {
		return appId; 
	}

	public String getAppPackage() {
		return appPackage;
	} 
	
	/**
	 * 어플리케이션 박스에 출력될 라벨 유형
	 */
	public int getBadgeType() {
		return this.badgeType;
	} 
	
	/**
	 * @return 배너 이미지 주소 
	 */
	public String getBannerUrl() {
		return this.bannerUrl;
	}
	
	public int getCampaignCount() {
		return this.campaignItems.size();
	}

	public AdCampaignItem getCampaignItem(int i) {
		return this.campaignItems.get(i);
	}
	
	public int getCampnType() {
		return campnType;
	}

	/**
	 * 광고 정보를 Map 으로 반환함
	 */
	public Map<String, Object> getData() {
		Map<String, Object> result = new HashMap<String, Object>();

		result.put("app_id", appId);
		result.put("app_nm", title);
		result.put("corp_desc", subtitle);
		result.put("os_type", osType);
		result.put("app_pkg", appPackage);
		result.put("updt_dt", updateMillis);
		result.put("badge_tag", badgeType);
		result.put("no_inst", installedYn);
		result.put("fad_url", featureImageUrl);
		result.put("img_dt", imageUpdateMillis);
		result.put("vdo_url", videoUrl);
		result.put("clck_url", clickUrl);
		result.put("free_yn", freeYn);
		result.put("tr_type", trType);
		result.put("ad_type", adType);
		
		// adType 2 reports its action type under cpc_type and has no point fields. The other
		// branch gives the texts of the first campaign item, if any.
		if (this.adType == 2) {
			result.put("cpc_type", getActionType()); 
		} else {
			result.put("actn_id", getActionType());
			result.put("pnt_unit", getPointUnit());
			result.put("pnt_amt", getPointAmount());
			if (this.campaignItems.size() > 0) {
				result.put("actn_desc", this.campaignItems.get(0).actionDesc); 
				result.put("user_desc", this.campaignItems.get(0).userDesc);
			}
		}
		
		result.put("weight", weight);
		result.put("webview_yn", webviewYn);

		return result;
	}
	
	/**
	 * 에러 메시지 
	 */
	public String getErrorMessage() {
		// Checked before errorCode, so an item with appId 0 reports no advertiser whatever its
		// error code.
		if (this.appId == 0) {
			return AdResources.getResources().error_no_adv;
		}
		if (this.errorCode == 0) {
			return null;
		} 

		String ret = null; 
		// Codes 2 and 9 map to the same message. Codes not listed fall through to the server's
		// errorMessage, or error_system when that is null.
		if (this.errorCode == 2) {
			ret = AdResources.getResources().error_no_adv;
		} else if (this.errorCode == 1) {
			ret = AdResources.getResources().error_no_pub;
		} else if (this.errorCode == 4) {
			ret = AdResources.getResources().error_already_paid;
		} else if (this.errorCode == 9) {
			ret = AdResources.getResources().error_no_adv;
		} else if (this.errorCode == 6) {
			ret = AdResources.getResources().error_invalid_device;
		} else if (this.errorCode == 3) {
			ret = AdResources.getResources().error_inconsistent;
		} else if (this.errorCode == 10) {
			ret = AdResources.getResources().error_no_pay_condition;
		} else if (this.errorCode == 5) {
			ret = AdResources.getResources().error_no_history; 
		} else if (this.errorCode == 11) {
			// Code 11 substitutes leftHourText for {left_hour}. String.replace throws on a null
			// replacement, so leftHourText must be set for this code.
			ret = AdResources.getResources().error_not_yet_attend_time.replace("{left_hour}", this.leftHourText);
		} else {
			ret = this.errorMessage;
			if (ret == null) {
				ret = AdResources.getResources().error_system;
			}
		}
		
		return ret;
	}
	
	/**
	 * 확장 값을 반환
	 * (사용자용 데이터 저장 공간)
	 */
	public int getExtraValue() { 
		return this.extraValue;
	}
	
	/**
	 * 피쳐 이미지 주소
	 */
	public String getFeatureImageUrl() {
		return featureImageUrl;
	}

	/**
	 * 광고 아이템 아이콘 이미지 주소 
	 */
	public String getIconUrl() {
		return iconUrl;
	}

	public long getImageUpdateMillis() {
		return imageUpdateMillis;
	}

	public String getJoinDesc() {
		return joinDesc;
	}
	
	/**
	 * 마켓링크용 URL 반환  
	 */
	public String getMarketUrl() {
		return this.buildMarketUrl();
	}
	
	/**
	 * 광고 아이템의 획득 포인트 수량 반환 
	 * @return 포인트 수량
	 */
	public long getPointAmount() {
		return this.getPointAmount(0); 
	}
	
	/**
	 * 캠페인 인덱스에 대한 획득 포인트 수량 반환 
	 */
	public long getPointAmount(int campaignIndex) {
		if (this.campaignItems != null && this.campaignItems.size() > 0) {
			return this.campaignItems.get(campaignIndex).pointAmount;
		} else {
			return 0;
		}
	}
	
	/**
	 * 캠페인의 포인트 단위 문자열 반환
	 */
	public String getPointUnit() {
		return this.getPointUnit(0);
	}
	
	/**
	 * 캠페인의 포인트 단위 문자열 반환
	 * @param campaignIndex
	 */
	public String getPointUnit(int campaignIndex) {
		if (this.campaignItems != null && this.campaignItems.size() > 0) {
			return this.campaignItems.get(campaignIndex).pointUnit;
		} else {
			return null;
		}
	}
	
	
	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public long getUpdateMillis() {
		return this.updateMillis;
	}
	
	/**
	 * 영상 고유번호
	 */
	public int getVideoID() {
		return this.videoId; 
	}
	
	/**
	 * 무음 여부
	 */
	public int getVideoMute() {
		return this.videoMute; 
	}
	
	/**
	 * 건너뛰기 사용 유무
	 */
	public int getVideoSkip() {
		return this.videoSkip; 
	}
	
	public int getVideoStart() {
		return this.videoStart; 
	}
	
	/**
	 * 광고 아이템 영상 주소
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * 유튜브 고유 ID 값 
	 */
	public String getYoutubeID() {
		return this.youtubeId; 
	}

	/**
	 * 마켓으로 이동
	 * @param context
	 * @param container
	 * @return 성공여부
	 */
	public boolean gotoMarket(Context context, ViewGroup container) {
		return gotoMarket(context, container, null); 
	}
	
	/**
	 * 마켓으로 이동하며, 결과를 콜백으로 전달합니다.
	 * @param context
	 * @param container
	 * @param callback
	 * @return 성공여부
	 */
	public boolean gotoMarket(Context context, ViewGroup container, AdAction.ActionCallback callback) {
		return performGotoMarket(context, container, callback); 
	}
	
	/**
	 * 인스톨 광고 때문에 가입했는지 검사함. 
	 * (실제로 광고를 수행했는지는 체크하지 않음.)
	 * @param context 컨텍스트
	 */
	public boolean hasJoinedForInstall(Context context) {
		String info = JoinHistory.getUserJoinedAppMarketInfo(context, this.appId);
		
		// Only action type 0 campaigns count. A stored join record for any other type returns
		// false.
		if ((getActionType() == 0) && info != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 가입 후 지정 시간이 지나지 않았는지 검사함.
	 * @param context 컨텍스트
	 * @return 시간이 지나지 않은 경우 true, 그외는 false
	 */
	public boolean hasValidClick(Context context) {
		long joinedMillis = JoinHistory.getUserJoinedMillis(context, this.appId);
		
		// A limit of 0 or less means a recorded join never expires. Without a join record, the
		// check below returns false because now minus 0 exceeds any window.
		if (this.limitHours <= 0 && joinedMillis > 0L)	{
			return true;
		} else {			
			// Window in milliseconds. For example, limitHours 24 gives 24 * 60 * 60 * 1000 =
			// 86,400,000 ms after the join.
			if ((System.currentTimeMillis() - joinedMillis) >= (this.limitHours * 60 * 60 * 1000L)) {
				return false;
			} else {
				return true; 
			} 
		}
	}
		
	/**
	 * 주어진 URL 에 접속하여 응답 코드만 확인하고 접속을 끊는다.
	 * 
	 * @param url
	 * @return 응답 코드가 200 또는 303 이면 true
	 */
	public boolean invokeCpcUrl(Context context, String url) {
		boolean retValue = false;
		HttpsURLConnection connection = null;
		
		try {
			// The cast requires an https URL. An http URL gives a ClassCastException, which is
			// caught below and returns false.
			connection = (HttpsURLConnection)(new URL(url)).openConnection();
			
			connection.setConnectTimeout(NetworkConfig.connectTimeout); 
			connection.setReadTimeout(NetworkConfig.readTimeout); 
			connection.setSSLSocketFactory(new SslSocketFactory()); 
			
			// getResponseCode sends the request. The body is never read.
			int responseCode = connection.getResponseCode();
			
			connection.disconnect();
			
			if (responseCode == HttpURLConnection.HTTP_OK) {
				retValue = true;
			} else if (responseCode == HttpURLConnection.HTTP_SEE_OTHER) { 
				retValue = true;
			}  else {
				retValue = false;
			}
			
		} catch (Exception e) {
			retValue = false;
			Logger.e("invokeCpcUrl : error " + e.toString());
			
		} catch (AssertionError  e) {
			retValue = false;
			Logger.e("invokeCpcUrl : error " + e.toString());
			
		} finally {
			// Also covers failures after openConnection. A second disconnect after the one above
			// is harmless.
			if (connection != null) connection.disconnect(); 
		}
		
		return retValue; 		
	}
	
	/**
	 * @return 무료 아이템 구분
	 */
	public boolean isFreeContents() {  
		return "Y".equals(freeYn); 
	}
	
	/**
	 * 
	 * @param context 컨텍스트 
	 */
	public boolean isInstalled(Context context) {
		if (this.appPackage == null) {
			return false;
		}
		// Web items ("W") are never reported as installed, even when a package name is set.
		if ("W".equals(this.osType)) {
			return false;
		} else {
			return AppIdentity.isPackageInstalled(context, this.appPackage);
		}
	} 
	
	/**
	 * 영상광고 여부 
	 * @return 영상광고 여부 
	 */
	public boolean isVideoContents() {  
		// True when either a YouTube id or a video URL is present.
		return !(AppIdentity.isNull(this.youtubeId) && AppIdentity.isNull(this.videoUrl)); 
	}
	
	/**
	 * @return 웹 콘텐츠 여부
	 */
	public boolean isWebContents() {
		return "W".equals(this.osType);
	}
	
	/**
	 * @param context 컨텍스트
	 */
	public Bitmap loadFeaturedImage(Context context) {
		if (this.featureImageUrl == null) {
			return null;
		} else {
			return ImageLoader.loadImage(context, this.featureImageUrl, this.imageUpdateMillis); 
		}
	}
	
	/**
	 * Fields must be read in exactly the order writeToParcel writes them. Subclasses append their
	 * own fields after this block.
	 */
	public void readFromParcel(Parcel parcel) {
		this.appId = parcel.readLong();
		adType = parcel.readInt();
		trType = parcel.readString();
		title = parcel.readString();
		subtitle = parcel.readString();
		appPackage = parcel.readString();
		osType = parcel.readString();
		appDescription = parcel.readString();
		joinDesc = parcel.readString();
		statusCode = parcel.readInt();
		statusDetail = parcel.readInt();
		
		// The campaign count precedes the items. The list is cleared first so a reused instance
		// does not keep old campaigns.
		int cpSize = parcel.readInt();
		this.campaignItems.clear();
		for (int i=0; i<cpSize; i++) { 
			this.campaignItems.add(new AdCampaignItem(parcel));
		}
		featureImageUrl = parcel.readString();
		imageUpdateMillis = parcel.readLong();
		videoUrl = parcel.readString();
		this.clickUrl = parcel.readString();
		richYn = parcel.readString(); 
		richLevel = parcel.readInt(); 
		tagA = parcel.readString(); 
		tagB = parcel.readString(); 
		tagC = parcel.readString(); 
		tagD = parcel.readString(); 
		this.maxJoinCount = parcel.readInt();
		this.currentJoinCount = parcel.readInt();
		this.errorCode = parcel.readInt();
		this.errorMessage = parcel.readString();
		this.fileName = parcel.readString();
		this.iconName = parcel.readString();
		this.clickTag = parcel.readString();
		this.webviewYn = parcel.readString();
		this.weight = parcel.readInt();
		this.loadedMillis = parcel.readLong();
		this.extraValue = parcel.readInt();
	}
	
	/**
	 * @param context 컨텍스트
	 * @param cpcIndex
	 * @return 에러코드
	 */
	public int requestInfo(Context context, int cpcIndex) {
		return super.fetchInfo(context, cpcIndex);
	}
    
    /** 
     * 광고 슬롯의 광고 아이템 가입을 통해 마켓 가입 URL 을 획득 
     * @param context 컨텍스트
     * @param forVideo 비디오 요청여부
     * @return 에러코드
     */
	public int requestJoin(Context context, boolean forVideo) {
		// joinCode is the default. videoId replaces it for video requests on video items, and
		// alternateJoinCode overrides both when isAlternateJoin() is true.
		int action = joinCode; 
		if (forVideo && isVideoContents()) {
			action = videoId;
		}
		return super.fetchJoin(context, 0, isAlternateJoin() ? alternateJoinCode : action, null);
	}
    
    /** 
     * 광고슬롯에 요청된 광고를 클릭 하여 마켓이동 URL 을 획득
     * @param context 컨텍스트
     * @return 에러코드
     */
	public int requestPromotionUrl(Context context) {
		return super.fetchPromotionUrl(context);
	}
    
    /** 
     * 보상을 요청한다.
     * @param context 컨텍스트
     * @return 에러코드
     */
	public int requestRewardForAttend(Context context) {
		return super.fetchRewardForAttend(context);
	}
    
    /** 
     * 설치 광고의 보상을 요청한다.
     * @param context 컨텍스트
     * @return 에러코드
     */
	public int requestRewardForInstall(Context context) {
		return super.fetchRewardForInstall(context);
	}
    
    /** 
     * 영상 시청에 대한 보상을 요청한다.
     * @param context 컨텍스트
     * @return 에러코드
     */
	public int requestRewardForVideoView(Context context) {
		return super.requestPayForVideoView(context);
	}
	
	/**
	 * 확장 값을 설정할 수 있습니다. 
	 */
	public void setExtraValue(int value) {
		this.extraValue = value; 
	}

    /**
     * Write order is the parcel format. Any change must be mirrored in readFromParcel and stay
     * ahead of subclass fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(appId);
		dest.writeInt(adType);
		dest.writeString(trType);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(appPackage);
		dest.writeString(osType);
		dest.writeString(appDescription);
		dest.writeString(joinDesc);
		dest.writeInt(statusCode);
		dest.writeInt(statusDetail);
		
		// The size is written first so readFromParcel knows how many AdCampaignItem records
		// follow.
		dest.writeInt(this.campaignItems.size());
		for (int i=0; i<this.campaignItems.size(); i++) {
			this.campaignItems.get(i).writeToParcel(dest, 0);
		}
		dest.writeString(featureImageUrl);
		dest.writeLong(imageUpdateMillis);
		dest.writeString(videoUrl);
		dest.writeString(this.clickUrl);
		dest.writeString(richYn); 
		dest.writeInt(richLevel); 
		dest.writeString(tagA); 
		dest.writeString(tagB); 
		dest.writeString(tagC); 
		dest.writeString(tagD); 
		dest.writeInt(this.maxJoinCount);
		dest.writeInt(this.currentJoinCount);
		dest.writeInt(this.errorCode);
		dest.writeString(this.errorMessage); 
		dest.writeString(this.fileName);
		dest.writeString(this.iconName);
		dest.writeString(this.clickTag);
		dest.writeString(this.webviewYn);
		dest.writeInt(this.weight); 
		dest.writeLong(this.loadedMillis); 
		dest.writeInt(this.extraValue);  
    }

    /**
     * Subclasses declare their own CREATOR. A parcel must be read back with the creator of the
     * class that wrote it.
     */
    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel in) {
            return new AdItem(in);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };
}
