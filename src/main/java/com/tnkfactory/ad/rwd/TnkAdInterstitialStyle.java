package com.tnkfactory.ad.rwd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 전면광고 스타일 정보
 */
public class TnkAdInterstitialStyle implements Parcelable {

	/**
	 * Parcel order: four labels, two scales, a six-flag boolean array, then backgroundColor and
	 * backPressCloseType.
	 */
	public static final Parcelable.Creator<TnkAdInterstitialStyle> CREATOR =  
		new Parcelable.Creator<TnkAdInterstitialStyle>() {
			 public TnkAdInterstitialStyle createFromParcel(Parcel in) { 
				 return new TnkAdInterstitialStyle(in); 
			 }
			 public TnkAdInterstitialStyle[] newArray(int size) { 
				 return new TnkAdInterstitialStyle[size]; 
			 }
		};

	//------------------------------------------------------------------------------
	/**
	 * landing 모드일때, ‘뒤로’ 버튼 문구
	 */
	public String leftButtonLabel = null;

	/**
	 * landing 모드일때, ‘이동’ 버튼 문구 
	 */
	public String rightButtonLabel = null;

	/**
	 * 닫기 버튼 가로 크기 scale 값 (default: 1.0) 
	 */
	public float closeButtonWidthScale = 1.0f;

	/**
	 * 닫기 버튼 세로 scale 값 (default: 1.0) 
	 */
	public float closeButtonHeightScale = 1.0f;

	/**
	 * (default: true)
	 * <li> true: 닫기 버튼이 상단에 위치 
	 * <li> false 닫기 버튼이 하단에 위치 
	 */ 
	public boolean closeButtonAlignTop = true;

	/**
	 * (default: true)
	 * <li> true: 닫기 버튼이 우측에 위치 
	 * <li> false: 닫기 버튼이 좌측에 위치 
	 */
	public boolean closeButtonAlignRight = true;

	/**
	 * (default: false)
	 * <li> true: 우측하단 바로가기 버튼을 랜딩모드(앱스토어 바로가기 버튼)로 사용 
	 * <li> false: 우측하단 바로가기 버튼을 web모드(바로가기 버튼)로 사용 
	 */	
	public boolean exitButtonUseForLanding = false;

	/**
	 * (default: false)
	 * <li> true: 디바이스의 Back 버튼 클릭시 광고 종료(닫기)
	 * <li> false: 디바이스 Back 버튼 클릭시 이전페이지 이동 혹은 랜딩모드일때 광고중지 처리 
	 */
	public boolean enableBackPressClose = false;

	/**
	 * (default: false)
	 * <li> true: 전면광고 범주내에서 표시 
	 * <li> false: 화면 전체 사용 
	 */
	public boolean useWindowMode = false;

	/**
	 * (default: true)
	 * <li> true: TNK offerwall 로고 표시 
	 * <li> false: TNK offerwall 로고 미표시 
	 */
	public boolean showTnkLogo = true;

	/**
	 * 닫기버튼 이동시 Confirm 타이틀 메시지
	 */
	public String closeTitleLabel = null;

	/**
	 * 무료콘텐츠 이동시 Confirm 타이틀 메시지
	 */
	public String ppiTitleLabel = null;

	/**
	 * Transparent 영역 배경색 설정
	 */
	public int backgroundColor = 0;

	/**
	 * Back 버튼 클릭시 처리방법 (default: 0)
	 */
	public int backPressCloseType = 0;
	
	//------------------------------------------------------------------------------
	
	/**
	 * 생성자
	 */
	public TnkAdInterstitialStyle() {
	}
	
	/**
	 * 생성자
	 * @param in parcel
	 */
	public TnkAdInterstitialStyle(Parcel in) {
		// Every field is overwritten from the parcel, so the declared defaults apply only to the
		// no-argument constructor.
		readFromParcel(in);
	}
	
	
	/**
	 * 미사용
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Unpack data from parcel
	 * @param in parcel
	 */
	public void readFromParcel(Parcel in) {
		// Labels are read in parcel order, which differs from declaration order: closeTitleLabel
		// and ppiTitleLabel follow the two button labels.
		leftButtonLabel = in.readString();
		rightButtonLabel = in.readString();
		closeTitleLabel = in.readString();
		ppiTitleLabel = in.readString();
		
		closeButtonWidthScale = in.readFloat();
		closeButtonHeightScale = in.readFloat();
		// The array length must equal the length that was written, since Parcel.readBooleanArray
		// throws when they differ. A new flag means growing both arrays and keeping the same index
		// order.
		boolean[] booleanArray = new boolean[6];
		in.readBooleanArray(booleanArray);
		int i = 0;
		closeButtonAlignTop = booleanArray[i++]; 
		closeButtonAlignRight = booleanArray[i++];
		exitButtonUseForLanding = booleanArray[i++];
		enableBackPressClose = booleanArray[i++];
		useWindowMode = booleanArray[i++];
		showTnkLogo = booleanArray[i++];
		backgroundColor = in.readInt();
		backPressCloseType = in.readInt();		
	}

	/**
	 * Write data to parcel
	 * @param out parcel
	 * @param flags
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(leftButtonLabel);
		out.writeString(rightButtonLabel);
		out.writeString(closeTitleLabel);
		out.writeString(ppiTitleLabel);
		
		out.writeFloat(closeButtonWidthScale);
		out.writeFloat(closeButtonHeightScale);
		
		// The index order here defines which flag readFromParcel assigns from each slot.
		boolean[] booleanArray = new boolean[6];
		int i = 0;		
		booleanArray[i++] = closeButtonAlignTop; 
		booleanArray[i++] = closeButtonAlignRight;
		booleanArray[i++] = exitButtonUseForLanding;
		booleanArray[i++] = enableBackPressClose;
		booleanArray[i++] = useWindowMode;
		booleanArray[i++] = showTnkLogo;
		out.writeBooleanArray(booleanArray);
		
		out.writeInt(backgroundColor);
		out.writeInt(backPressCloseType);
	}	
}
