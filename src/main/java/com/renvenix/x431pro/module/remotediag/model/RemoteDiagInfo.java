/*
 * Holds the details of a remote diagnosis request. setInfo fills it from a Bundle's extras, and
 * the Parcelable methods carry it between components by writing and reading the six fields in one
 * fixed order. RemoteDiagHelper reads remote_ver from it.
 */
package com.renvenix.x431pro.module.remotediag.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A remote diagnosis request received over IM: the other user and the service it runs through.
 */
public class RemoteDiagInfo implements Parcelable {
	private String otherUseID;
	private String otherUseName;
	private String service_ip;
	private int service_port;
	private String service_domain;
	/** Protocol version of the other side's remote diagnosis; 0 for the first one. */
	private int remote_ver;

	/**
	 * createFromParcel uses this empty constructor and then sets the fields directly.
	 */
	public RemoteDiagInfo() {
	}

	/** Takes the request's extras: other_user_id, other_user_name, service_ip, service_port, service_domain, remote_ver. */
	public void setInfo(Bundle bundle) {
		// A missing string extra comes back as null.
		otherUseID = bundle.getString("other_user_id");
		otherUseName = bundle.getString("other_user_name");
		service_ip = bundle.getString("service_ip");
		// Bundle.getInt returns 0 for a missing key, so an absent port or remote_ver reads as 0.
		service_port = bundle.getInt("service_port");
		service_domain = bundle.getString("service_domain");
		remote_ver = bundle.getInt("remote_ver");
	}

	public String getOtherUseID() {
		return otherUseID;
	}

	public String getOtherUseName() {
		return otherUseName;
	}

	public String getService_ip() {
		return service_ip;
	}

	public int getService_port() {
		return service_port;
	}

	public String getService_domain() {
		return service_domain;
	}

	public int getRemote_ver() {
		return remote_ver;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel exactly; a new field has
		// to be added at the same position in both.
		dest.writeString(otherUseID);
		dest.writeString(otherUseName);
		dest.writeString(service_ip);
		dest.writeInt(service_port);
		dest.writeString(service_domain);
		dest.writeInt(remote_ver);
	}

	public static final Parcelable.Creator<RemoteDiagInfo> CREATOR = new Parcelable.Creator<RemoteDiagInfo>() {
		@Override
		public RemoteDiagInfo createFromParcel(Parcel in) {
			RemoteDiagInfo info = new RemoteDiagInfo();
			info.otherUseID = in.readString();
			info.otherUseName = in.readString();
			info.service_ip = in.readString();
			info.service_port = in.readInt();
			info.service_domain = in.readString();
			info.remote_ver = in.readInt();
			return info;
		}

		@Override
		public RemoteDiagInfo[] newArray(int size) {
			return new RemoteDiagInfo[size];
		}
	};
}
