package com.renvenix.x431pro.activity.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the help index: a page (category, title, asset path) or a question (category,
 * title = the question, content = the answer).
 */
public final class HelpFileInfo implements Parcelable {
	public String category;
	public String title;
	public String filePath;
	public String content;

	public HelpFileInfo(String category, String title, String filePath, String content) {
		this.category = category;
		this.title = title;
		this.filePath = filePath;
		this.content = content;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(category);
		dest.writeString(title);
		dest.writeString(filePath);
		dest.writeString(content);
	}

	public static final Creator<HelpFileInfo> CREATOR = new Creator<HelpFileInfo>() {
		@Override
		public HelpFileInfo createFromParcel(Parcel source) {
			return new HelpFileInfo(source.readString(), source.readString(), source.readString(), source.readString());
		}

		@Override
		public HelpFileInfo[] newArray(int size) {
			return new HelpFileInfo[size];
		}
	};
}
