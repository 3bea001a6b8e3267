/*
 * A named url with an int type that Android can pass between components as a Parcel. writeToParcel
 * writes name, url and type in that order, and CREATOR reads them back through the constructor in
 * the same order, so both must change together.
 */
package com.valsalix.sports.activity.score.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class YingpanLiveSource implements Parcelable {
	private String name;
	public String getName() { return name; }
	private String url;
	public String getUrl() { return url; }
	private int type;
	public int getType() { return type; }
	public YingpanLiveSource(String name, String url, int type) { this.name = name; this.url = url; this.type = type; }
	@Override public int describeContents() { return 0; }
	@Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(name); dest.writeString(url); dest.writeInt(type); }
	public static final Creator<YingpanLiveSource> CREATOR = new Creator<YingpanLiveSource>() {
		// The two readString calls fill name and then url because Java evaluates arguments left to
		// right, matching the write order.
		@Override public YingpanLiveSource createFromParcel(Parcel in) { return new YingpanLiveSource(in.readString(), in.readString(), in.readInt()); }
		@Override public YingpanLiveSource[] newArray(int size) { return new YingpanLiveSource[size]; }
	};
}
