/*
 * Carries the ad-wall layout ids and colours between components as a Parcelable. The Parcel
 * constructor and writeToParcel read and write the eight int fields in one fixed order, and
 * CREATOR rebuilds instances from a Parcel.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Layout and colour settings of the ad screens. An id or colour of 0 means unset, and the screen
 * keeps its own.
 */
public class TnkLayout implements Parcelable {

	public static class AdWall {
		public int idSearchLayout = 0;
		public int idTitleBackground = 0;
		public int idSearch = 0;
		/**
		 * Created eagerly, so the Parcel constructor can write into adwall.header without a null
		 * check.
		 */
		public Header header = new Header();
	}

	public static class Header {
		public int idSearchTitle = 0;
		public int tcSearchTitle = 0;
		public int bgSearchTitle = 0;
		public int tcSearchBtn = 0;
		public int bgSearchBtn = 0;
	}

	public AdWall adwall = new AdWall();

	public TnkLayout() {
	}

	/**
	 * Reads the ints in exactly the order writeToParcel writes them. Adding or moving a field
	 * needs the same change in both places, or values land in the wrong fields.
	 */
	protected TnkLayout(Parcel in) {
		adwall.idSearchLayout = in.readInt();
		adwall.idTitleBackground = in.readInt();
		adwall.idSearch = in.readInt();
		adwall.header.idSearchTitle = in.readInt();
		adwall.header.tcSearchTitle = in.readInt();
		adwall.header.bgSearchTitle = in.readInt();
		adwall.header.tcSearchBtn = in.readInt();
		adwall.header.bgSearchBtn = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(adwall.idSearchLayout);
		dest.writeInt(adwall.idTitleBackground);
		dest.writeInt(adwall.idSearch);
		dest.writeInt(adwall.header.idSearchTitle);
		dest.writeInt(adwall.header.tcSearchTitle);
		dest.writeInt(adwall.header.bgSearchTitle);
		dest.writeInt(adwall.header.tcSearchBtn);
		dest.writeInt(adwall.header.bgSearchBtn);
	}

	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so 0.
		return 0;
	}

	public static final Creator<TnkLayout> CREATOR = new Creator<TnkLayout>() {
		@Override
		public TnkLayout createFromParcel(Parcel in) {
			return new TnkLayout(in);
		}

		@Override
		public TnkLayout[] newArray(int size) {
			return new TnkLayout[size];
		}
	};
}
