/*
 * Extends AdItem with the fields of an image ad: logic id and name, image id, view, HTML and small
 * click/show URLs, an adm string and a click delay. They come in from a ValueObject or a Parcel
 * after the AdItem part has been read, and go out through getData, toString and writeToParcel. The
 * logic id, image id and a URL are the arguments of the join, promotion and impression requests.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.os.Parcel;

import com.tnkfactory.framework.vo.ValueObject;

import java.util.Map;

public class ImageAdItem extends AdItem {
	protected String logicName = null;
	/**
	 * Starts at 1, so an item whose value object lacks logic_id, or one copied from a plain
	 * AdItem, keeps 1 as its logic id.
	 */
	protected int logicId = 1;
	protected int imageId = 0;
	protected String viewUrl = null;
	protected int clickDelay = 0;
	protected String htmlUrl = null;
	protected String advAdm = null;
	protected String smallClickUrl = null;
	protected String smallShowUrl = null;
	
	ImageAdItem() {
	}
	
	/**
	 * Dispatches to the overriding readFromParcel below, after the field initializers have run, so
	 * every image field is then overwritten from the parcel.
	 */
	private ImageAdItem(Parcel parcel) {
		readFromParcel(parcel);
	}

	ImageAdItem(AdItem other) {
		super(other);
		// A plain AdItem source leaves the image fields at their initializer values, for example
		// logicId 1 and imageId 0.
		if (other instanceof ImageAdItem) {
			ImageAdItem item = (ImageAdItem) other;
			this.logicName = item.logicName;
			this.logicId = item.logicId;
			this.imageId = item.imageId;
			this.viewUrl = item.viewUrl;
			this.htmlUrl = item.htmlUrl;
			this.advAdm = item.advAdm;
			this.smallClickUrl = item.smallClickUrl;
			this.smallShowUrl = item.smallShowUrl;
			this.clickDelay = item.clickDelay; 
		}
	}
	
	public ImageAdItem(ValueObject vo) {
		loadFromValueObject(vo);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public Map<String, Object> getData() {
		Map<String, Object> result = super.getData();
		result.put("img_id", imageId);
		result.put("logic_nm", logicName);
		result.put("logic_id", logicId);
		// Repeats featureImageUrl, which the parent map already holds under fad_url.
		result.put("img_url", featureImageUrl);
		result.put("view_url", viewUrl);
		result.put("clck_dly", clickDelay);
		result.put("html_url", htmlUrl);  
		result.put("adv_adm", advAdm);    
		result.put("sclck_url", smallClickUrl);  
		result.put("sshow_url", smallShowUrl);
		result.put("icon_url", iconUrl);
		return result;
	}

	@Override
	void loadFromValueObject(ValueObject vo) {
		super.loadFromValueObject(vo);
		// The parent load runs first; a null or empty value object stops here and leaves the image
		// fields as they were.
		if (vo == null || vo.size() == 0)
			return;
		
		// Each read passes the current value as its fallback, so a missing key keeps the old value
		// instead of clearing it.
		imageId = vo.getInt("img_id", imageId);
		logicName = vo.getString("logic_nm", logicName);
		logicId = vo.getInt("logic_id", logicId);
		featureImageUrl = vo.getString("img_url", featureImageUrl);
		viewUrl = vo.getString("view_url", viewUrl);
		clickDelay = vo.getInt("clck_dly", clickDelay);
		htmlUrl = vo.getString("html_url", htmlUrl);  
		advAdm = vo.getString("adv_adm", advAdm);    
		smallClickUrl = vo.getString("sclck_url", smallClickUrl);  
		smallShowUrl = vo.getString("sshow_url", smallShowUrl);		
	}

	@Override
	public void readFromParcel(Parcel parcel) { 
		// Reads must follow writeToParcel's order exactly: the AdItem block first, then these nine
		// values; changing one side alone shifts every later value.
		super.readFromParcel(parcel);
		logicName = parcel.readString();
		logicId = parcel.readInt();
		imageId = parcel.readInt();
		viewUrl = parcel.readString();
		clickDelay = parcel.readInt();
		htmlUrl = parcel.readString();  
		advAdm = parcel.readString();   
		smallClickUrl = parcel.readString();
		smallShowUrl = parcel.readString();
	}
	
    /** 
     * 광고 슬롯의 광고 아이템 가입을 통해 마켓 가입 URL 을 획득 
     * @param context 컨텍스트
     * @return 에러코드
     */
    public int requestJoin(Context context) {
    	// Overloads rather than overrides the inherited two-argument requestJoin, so a call
    	// through that form still takes the parent join path.
    	return super.fetchImageJoin(context, logicId, imageId, clickUrl); 
    }

    /** 
     * 광고슬롯에 요청된 광고를 클릭 하여 마켓이동 URL 을 획득
     * @param context 컨텍스트
     * @return 에러코드
     */
	@Override
	public int requestPromotionUrl(Context context) {
		// Overrides the parent so a click uses the image promotion request with logic id, image id
		// and clickUrl.
		return super.fetchImagePromotionUrl(context, logicId, imageId, clickUrl); 
	}
	
    /** 
     * 노출 정보를 전송
     * @param context 컨텍스트
     */
    public void sendImpression(Context context) {
    	// Any result of fetchImpression is discarded, so the caller learns nothing about whether
    	// the impression was sent.
    	super.fetchImpression(context, logicId, imageId, viewUrl);
    }
    
	@Override
	public String toString() {
		return super.toString() + ",img_id=" + imageId + ",logic_id=" + logicId
				+ ",logic_nm=" + logicName + ",img_ur=" + featureImageUrl + ",clck_url=" + clickUrl + ",view_url=" + viewUrl;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags); 
		dest.writeString(logicName);
		dest.writeInt(logicId);
		dest.writeInt(imageId);
		dest.writeString(viewUrl);
		dest.writeInt(clickDelay); 
		dest.writeString(htmlUrl);
		dest.writeString(advAdm);
		dest.writeString(smallClickUrl);
		dest.writeString(smallShowUrl);

	}

	/**
	 * Lets Parcel rebuild ImageAdItem instances rather than plain AdItem ones.
	 */
	public static final Creator<ImageAdItem> CREATOR = new Creator<ImageAdItem>() {
		@Override
		public ImageAdItem createFromParcel(Parcel in) {
			return new ImageAdItem(in);
		}

		@Override
		public ImageAdItem[] newArray(int size) {
			return new ImageAdItem[size];
		}
	};
}
