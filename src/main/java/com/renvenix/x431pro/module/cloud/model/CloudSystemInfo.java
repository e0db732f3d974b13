package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One system of a cloud report: its id and name and the number of fault codes it had. A cloud
 * diagnosis passes the list on to enter these systems again.
 */
public class CloudSystemInfo implements Parcelable {
	private String system_id;
	private String system_name;
	private int dtcnumber;

	public CloudSystemInfo() {
	}

	CloudSystemInfo(Parcel in) {
		system_id = in.readString();
		system_name = in.readString();
		dtcnumber = in.readInt();
	}

	public String getSystem_id() {
		return system_id;
	}

	public void setSystem_id(String system_id) {
		this.system_id = system_id;
	}

	public String getSystem_name() {
		return system_name;
	}

	public void setSystem_name(String system_name) {
		this.system_name = system_name;
	}

	public int getDtcnumber() {
		return dtcnumber;
	}

	public void setDtcnumber(int dtcnumber) {
		this.dtcnumber = dtcnumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(system_id);
		dest.writeString(system_name);
		dest.writeInt(dtcnumber);
	}

	public static final Parcelable.Creator<CloudSystemInfo> CREATOR = new Parcelable.Creator<CloudSystemInfo>() {
		@Override
		public CloudSystemInfo createFromParcel(Parcel in) {
			return new CloudSystemInfo(in);
		}

		@Override
		public CloudSystemInfo[] newArray(int size) {
			return new CloudSystemInfo[size];
		}
	};
}
