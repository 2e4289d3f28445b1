/*
 * Holds one image entry (an id, a path, a thumbnail string and a selection flag) and makes it
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must handle the fields in the same order: id, path, thumbnail, then the flag. CREATOR rebuilds
 * each instance through that constructor.
 */
package com.free.app.diet.object;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInMediaStoreData implements Parcelable {
	
	private String imgID = "";
	private String imgPath = "";
	private String imgThumb = "";
	private boolean isSelected = false;
	
	
	public String get_imgID() {
		return imgID;
	}

	public void set_imgID(String imgID) {
		this.imgID = imgID;
	}

	public String get_imgPath() {
		return imgPath;
	}

	public void set_imgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String get_imgThumb() {
		return imgThumb;
	}

	public void set_imgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public boolean get_isSelected() {
		return isSelected;
	}

	public void set_isSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public ImageInMediaStoreData() {
		
	}
	
	/**
	 * Reads in exactly the order writeToParcel wrote, three strings and then an int flag;
	 * reordering either side would shift values into the wrong fields.
	 */
	public ImageInMediaStoreData(Parcel in) {
		imgID = in.readString();
		imgPath = in.readString();
		imgThumb = in.readString();
		isSelected = readBoolean(in);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgID);
		dest.writeString(imgPath);
		dest.writeString(imgThumb);
		writeBoolean(dest, isSelected);
	}
	
	/**
	 * A Parcel here stores the boolean as an int: true becomes 1 and false becomes 0.
	 */
	private void writeBoolean(Parcel out, boolean b) {
		out.writeInt( (b) ? 1 : 0 );
	}
	
	/**
	 * Only 1 reads back as true; any other int, such as 0 or 2, gives false.
	 */
	private boolean readBoolean(Parcel in) {
		return (in.readInt() == 1) ? true : false;
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		//파셀을 새로 만들므로 파셀에 담긴 정보를 맞게 복원해 주어야 한다. 
		@Override
		public ImageInMediaStoreData createFromParcel(Parcel source) {
			return new ImageInMediaStoreData(source);
		}

		@Override
		public Object[] newArray(int size) {
			return new ImageInMediaStoreData[size];
		}
	};
	
	@Override
	public String toString() {
		StringBuilder temp = new StringBuilder();
		
		
		return temp.toString();
	}
}
