/*
 * Adds an interstitial's frame, scale, fade and rich-layout settings on top of ImageAdItem. Values
 * arrive through loadFromValueObject or the Parcelable pair, each delegating first to ImageAdItem
 * so its fields precede these. Rich colors, texts and buttons are filled only for rich items, and
 * displayType is fixed at 1 by the no-argument constructor and by the value-object load.
 */
package com.tnkfactory.ad.rwd;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import com.tnkfactory.framework.vo.ValueObject;

public class InterstitialAdItem extends ImageAdItem {
	protected int frameId = 0;
	protected int scaleFactor = 1000;
	protected long fadeDurationMillis = 0;
	protected String fadeBackYn = null;
	protected int fadeInEffect = 0;
	protected int fadeOutEffect = 0;
	/**
	 * The three bitmaps and fadeBackYn are filled only from a value object; they are not in the
	 * parcel layout, so a parceled copy has them at their initializer values.
	 */
	protected Bitmap fadeImage = null;
	protected Bitmap frameImage = null;
	protected Bitmap closeImage = null;
	
	protected String videoRect = null; 
	protected int backgroundColor = 0;
	protected int fontColor = 0;
	protected String infoDesc1 = null;
	protected String infoDesc2 = null;
	protected String downloadCount = null;
	
	
	protected int buttonShape = 0;
	protected String actionButtonLabel = null;
	protected int actionButtonBgColor = 0;
	protected int actionButtonFontColor = 0;
	protected int actionButtonRadius = 0;
	
	protected String closeButtonLabel = null;
	protected int closeButtonBgColor = 0;
	protected int closeButtonFontColor = 0;
	protected int closeButtonRadius = 0;
	
	InterstitialAdItem() {
		// Fixes the inherited displayType at 1 for items built without data.
		displayType = 1;
	}
	
	private InterstitialAdItem(Parcel parcel) {
		readFromParcel(parcel);
	}
	
	InterstitialAdItem(ValueObject vo) {
		loadFromValueObject(vo);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	void loadFromValueObject(ValueObject vo) {
		super.loadFromValueObject(vo);
		if (vo == null || vo.size() == 0)
			return;
		
		// The value object must hold Bitmap objects or null under these keys, or the cast throws
		// ClassCastException.
		fadeImage = (Bitmap) vo.get("fad_img");
		// Unlike ImageAdItem, no current value is passed as fallback here, except "Y" for
		// fad_backyn.
		frameId = vo.getInt("frame_id");
		scaleFactor = vo.getInt("scale_factor");
		fadeInEffect = vo.getInt("fad_in_eff");
		fadeOutEffect = vo.getInt("fad_out_eff");
		fadeDurationMillis = vo.getLong("fad_nsec");
		fadeBackYn = vo.getString("fad_backyn", "Y");
		frameImage = (Bitmap) vo.get("frame_img"); 
		closeImage = (Bitmap) vo.get("close_img");
		videoRect = vo.getString("vdo_rect");
		// Set after the parent load so the item ends with displayType 1 whatever that load
		// assigned.
		displayType = 1;
		
		// Rich settings load only when richYn, as left by the parent load, is "Y" and richLevel is
		// nonzero; otherwise they keep their previous values.
		if (!"Y".equals(richYn) || richLevel == 0) {
			return;
		} 
		
		// Colors arrive as hex without '#': "FF0000" becomes "#FF0000", which Color.parseColor
		// turns into opaque red 0xFFFF0000; an unparseable string makes it throw
		// IllegalArgumentException.
		backgroundColor = Color.parseColor("#" + vo.getString("bg_clr"));
		fontColor 		= Color.parseColor("#" + vo.getString("fnt_clr"));
		infoDesc1 		= vo.getString("info_desc1");
		infoDesc2 		= vo.getString("info_desc2");
		downloadCount 	= vo.getString("dwn_cnt");
		
		buttonShape = vo.getInt("btn_shp");
		
		actionButtonLabel = vo.getString("btn_albl");
		// Button colors and radius are read only for a label that passes the AppIdentity.isNull
		// check; otherwise they stay at their prior values.
		if (!AppIdentity.isNull(actionButtonLabel)) {
			actionButtonBgColor 		= Color.parseColor("#" + vo.getString("btn_actn_bclr"));
			actionButtonFontColor 	= Color.parseColor("#" + vo.getString("btn_actn_fclr")); 
			actionButtonRadius 		= vo.getInt("btn_abdrs");
		}
		
		closeButtonLabel = vo.getString("btn_clbl");
		if (!AppIdentity.isNull(closeButtonLabel)) {
			closeButtonBgColor 		= Color.parseColor("#" + vo.getString("btn_clse_bclr"));
			closeButtonFontColor 	= Color.parseColor("#" + vo.getString("btn_clse_fclr"));
			closeButtonRadius 		= vo.getInt("btn_cbdrs");
		}
	}

	@Override
	public void readFromParcel(Parcel parcel) {
		// Reads mirror writeToParcel field for field after the ImageAdItem block; the shared order
		// is the only link between the two.
		super.readFromParcel(parcel);
		frameId = parcel.readInt();
		scaleFactor = parcel.readInt();
		fadeDurationMillis = parcel.readLong();
		fadeInEffect = parcel.readInt();
		fadeOutEffect = parcel.readInt();
		videoRect = parcel.readString(); 
        
        backgroundColor = parcel.readInt();
        fontColor = parcel.readInt();
        infoDesc1 = parcel.readString();
        infoDesc2 = parcel.readString();
        downloadCount = parcel.readString();
        
        buttonShape = parcel.readInt();
        actionButtonLabel = parcel.readString();
        actionButtonBgColor = parcel.readInt(); 
        actionButtonFontColor = parcel.readInt();
        actionButtonRadius = parcel.readInt();
          
        closeButtonLabel = parcel.readString();
        closeButtonBgColor = parcel.readInt();
        closeButtonFontColor = parcel.readInt();
        closeButtonRadius = parcel.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(frameId);
		dest.writeInt(scaleFactor);
		dest.writeLong(fadeDurationMillis);
		dest.writeInt(fadeInEffect);
		dest.writeInt(fadeOutEffect);
		dest.writeString(videoRect);

		dest.writeInt(backgroundColor);
		dest.writeInt(fontColor);
		dest.writeString(infoDesc1);
		dest.writeString(infoDesc2);
		dest.writeString(downloadCount);
		
		dest.writeInt(buttonShape); 
		dest.writeString(actionButtonLabel);
		dest.writeInt(actionButtonBgColor);
		dest.writeInt(actionButtonFontColor);
		dest.writeInt(actionButtonRadius);
 
		dest.writeString(closeButtonLabel);
		dest.writeInt(closeButtonBgColor);
		dest.writeInt(closeButtonFontColor);
		dest.writeInt(closeButtonRadius);
	}

	/**
	 * Lets Parcel rebuild the interstitial subclass, running the private constructor and the whole
	 * readFromParcel chain.
	 */
	public static final Creator<InterstitialAdItem> CREATOR = new Creator<InterstitialAdItem>() {
		@Override
		public InterstitialAdItem createFromParcel(Parcel in) {
			return new InterstitialAdItem(in);
		}

		@Override
		public InterstitialAdItem[] newArray(int size) {
			return new InterstitialAdItem[size];
		}
	};
}
