/*
 * Holds the data for a video ad on top of the image ad data: play time, a Wi-Fi autoplay flag and
 * an orientation. It can be built by copying another ad item, by reading server data from a
 * ValueObject, or by restoring it from a Parcel through CREATOR. writeToParcel and readFromParcel
 * must handle the superclass data first and then these three fields in the same order.
 */
package com.tnkfactory.ad.rwd;

import android.os.Parcel;
import android.os.Parcelable;

import com.tnkfactory.framework.vo.ValueObject;

/**
 * 동영상 광고 데이터
 */
public class VideoAdItem extends ImageAdItem {
	
	protected long videoDuration = 0;	// 비디오 플레이 타임
	protected String wifiAutoPlay = "N";	// 비디오 자동 시작 여부
	protected int orientation = 0;
	
	/**
	 * Used by CREATOR. It restores the fields through readFromParcel, so the order rules there
	 * apply here too.
	 */
	protected VideoAdItem(Parcel in) {
		readFromParcel( in );
	}
	
	public VideoAdItem(AdItem o){
		super(o);
		
		// The video fields are copied only when the source is itself a video item. For any other
		// AdItem, they keep their defaults of 0, "N" and 0.
		if( o instanceof VideoAdItem ){
			VideoAdItem item = (VideoAdItem) o;
			videoDuration = item.videoDuration;
			wifiAutoPlay = item.wifiAutoPlay;
			orientation = item.orientation;
		}
	}
	
	public VideoAdItem( ValueObject src ) {
        loadFromValueObject( src );
    }
	
	/*********************************|
	|                                |
	|      ValueObject 생성/변환     |
	|                                |
	|********************************/
	@Override
	void loadFromValueObject( ValueObject src ) {
		super.loadFromValueObject( src );
		
		// A null or empty source returns here before adType is set to 3. The video fields then
		// keep their defaults.
		if( src == null || src.size() == 0 ) return ;

		videoDuration = src.getLong( "vdo_nsec" );
		// If "vdo_wifi" is absent, the value falls back to "N", the same as the field's default.
		wifiAutoPlay = src.getString( "vdo_wifi", "N" );
		
		// 광고 방향성
		orientation = src.getInt( "orientation" );
		
		// 동영상 광고 유형
		adType = 3;
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * The reads must match writeToParcel: superclass data first, then a long, a string and an int.
	 * Any change in order would misread every later value.
	 */
	public void readFromParcel( Parcel src ) {
		super.readFromParcel( src );

		videoDuration = src.readLong();
        wifiAutoPlay = src.readString();
        orientation = src.readInt();
	}
	
	public static final Parcelable.Creator<VideoAdItem> CREATOR = new Parcelable.Creator<VideoAdItem>() {
		public VideoAdItem createFromParcel(Parcel in) 				{ return new VideoAdItem(in);		}
		public VideoAdItem[] newArray(int size) 					{ return new VideoAdItem[size];	}
	};
	
	
	/*********************************|
	|                                |
	|        Override 함수           |
	|                                |
	|********************************/
	
	public String toString(){
		return super.toString() 
				+ ",vdo_url=" + videoUrl
				+ ",vdo_nsec=" + videoDuration
				+ ",vdo_wifi=" + wifiAutoPlay
				;
	}
	
	public void writeToParcel( Parcel dest, int flags ) {
		super.writeToParcel( dest, flags );
		
		dest.writeLong( videoDuration );
		dest.writeString( wifiAutoPlay );
		dest.writeInt( orientation );
	}
}
