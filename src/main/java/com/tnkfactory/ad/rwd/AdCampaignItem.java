/*
 * Carries one campaign action's ids, description texts and point reward, filled either from a
 * ValueObject by setData or from a Parcel. actionType steers the readers: setData picks which keys
 * to read, getDisplayText picks how the user-facing text is built, and toString picks which fields
 * to show. Its eight fields round-trip through writeToParcel and readFromParcel.
 */
package com.tnkfactory.ad.rwd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.tnkfactory.ad.TnkStyle;
import com.tnkfactory.framework.vo.ValueObject;

public class AdCampaignItem implements Parcelable {
	
	/**
	 * Android rebuilds instances through this creator, which delegates to the Parcel constructor,
	 * so readFromParcel governs field order.
	 */
	public static final Parcelable.Creator<AdCampaignItem> CREATOR = new Parcelable.Creator<AdCampaignItem>() {
		@Override
		public AdCampaignItem createFromParcel(Parcel source) {
			return new AdCampaignItem(source);
		}

		@Override
		public AdCampaignItem[] newArray(int size) {
			return new AdCampaignItem[size];
		}
	};
	
	protected int actionType = 0;
	protected long appId = 0;
	protected long campaignId = 0;
	/**
	 * The -1 default survives setData when the action id key is absent, since the current value is
	 * passed as the fallback.
	 */
	protected int actionId = -1;
	protected String actionDesc = null;
	protected String userDesc = null;
	protected String pointUnit = null;
	protected long pointAmount = 0;
	
	AdCampaignItem(AdCampaignItem item) {
		actionType = item.actionType;
	    appId = item.appId;
	    campaignId = item.campaignId;
		actionId = item.actionId;
		actionDesc = item.actionDesc;
		userDesc = item.userDesc;
		pointUnit = item.pointUnit;
		pointAmount = item.pointAmount;
	}
	
	public AdCampaignItem(int actionType, ValueObject vo) {
		this.setData(actionType, vo);
	}
	
	public AdCampaignItem(Parcel source) {
		this.readFromParcel(source);
	}
	
	/**
	 * With action type 1, userDesc wins. Otherwise actionId picks a resource text, and for ids 0
	 * and 1 a nonzero TnkStyle string resource id is used first, before pointUnit is substituted
	 * for {unit}. Ids such as -1 or 5 to 100 reach no branch and give an empty string.
	 */
	protected String getDisplayText(Context context) {
		if ( actionType == 1 ) {
			AdResources r = AdResources.getResources();
			StringBuilder sb = new StringBuilder();
			if ( userDesc != null ) {
				sb.append(userDesc);
			} else {
				// 사용자용 캠페인 설명 없을 때 기본 설명.
				if ( actionId == 2 ) {
					sb.append(actionDesc);
				} else if ( actionId == 3 ) {
					sb.append(r.detail_view_video);
				} else if ( actionId == 1 ) {
					if (TnkStyle.resIdToastMessageCPE != 0) {
						return context.getResources().getString(TnkStyle.resIdToastMessageCPE);
					}
					return AdResources.getResources().detail_app_run.replace("{unit}", pointUnit);
				} else if ( actionId == 0 ) {
					if (TnkStyle.resIdToastMessageCPI != 0) {
						return context.getResources().getString(TnkStyle.resIdToastMessageCPI);
					}
					// With the SDK config's autoInstall option on, the install text uses the
					// auto-install wording instead.
					if (SdkContext.getInstance(context).getConfig().options.autoInstall) {
						return AdResources.getResources().detail_app_inst_auto.replace("{unit}", pointUnit);
					}
					return AdResources.getResources().detail_app_inst.replace("{unit}", pointUnit);
				} else if ( actionId == 4 ) {
					return AdResources.getResources().detail_app_click;
				} else if (actionId > 100) {
					// 100을 넘는 값은 출석 일수를 나타낸다.
					int attend = actionId - 100;
					// Example: actionId 103 gives attend 3, so {attend} becomes "3".
					return AdResources.getResources().detail_app_attend.replace("{attend}", String.valueOf(attend));
				}
			}
			return sb.toString();
		} else {
			if( userDesc != null ) {
				return userDesc;
			}
			
			// 캠페인 별 사용자용 설명이 없을 때 기본 설명.
			return actionDesc;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
	 * means changing both, or every later value is misread.
	 */
	public void readFromParcel(Parcel source) {
	    actionType = source.readInt();
		appId = source.readLong();
		campaignId = source.readLong();
		actionId = source.readInt();
		actionDesc = source.readString();
		userDesc = source.readString();
		pointUnit = source.readString();
		pointAmount = source.readLong();
	}
	
	public void setData(int actionType, ValueObject vo) {
		this.actionType = actionType;
	    appId = vo.getLong("app_id");
	    // When cmpn_id is absent, the campaign id falls back to the app id just read.
	    campaignId = vo.getLong("cmpn_id", appId);
	    // For type 2 only cpc_type and actn_desc are read, so the point fields and userDesc keep
	    // their prior values.
	    if(actionType == 2) {
			actionId = vo.getInt("cpc_type", actionId);
			actionDesc = vo.getString("actn_desc", actionDesc);
		} else {
			actionId = vo.getInt("actn_id", actionId);
			pointUnit  = vo.getString("pnt_unit", pointUnit);
			pointAmount = vo.getLong("pnt_amt", pointAmount);
			actionDesc = vo.getString("actn_desc", actionDesc);
			userDesc = vo.getString("user_desc", userDesc);
		}
	}

	@Override
	public String toString() {
		// Example: campaign 7, type 1, action 0, 50 points, unit P and description x give
		// (7:action=0,50P,x); types other than 1 and 2 give just (7).
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		sb.append(campaignId);
		if(actionType == 1) {
			sb.append(":action=");
			sb.append(actionId);
			sb.append(",");
			sb.append(pointAmount);
			sb.append(pointUnit);
			sb.append(",");
			sb.append(actionDesc);
		} else if(actionType == 2) {
			sb.append(":cpc_type=");
			sb.append(actionId);
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(actionType);
		dest.writeLong(appId);
		dest.writeLong(campaignId);
		dest.writeInt(actionId);
		dest.writeString(actionDesc);
		dest.writeString(userDesc);
		dest.writeString(pointUnit);
		dest.writeLong(pointAmount);
	}
}
