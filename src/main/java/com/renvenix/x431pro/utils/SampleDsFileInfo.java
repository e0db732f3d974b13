package com.renvenix.x431pro.utils;

import com.renvenix.diagnosemodule.bean.BasicSampleDataStreamBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved sample of data-stream values (the reference values shown beside a live data stream):
 * its file name, the vehicle, model, year and system it was taken from, when it was saved, and the
 * values.
 */
public class SampleDsFileInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filename;
	private String vehicleSoftname;
	private String model;
	private String year;
	private String sysName;
	private long createDate;
	private ArrayList<BasicSampleDataStreamBean> arSampleDataStream = new ArrayList<BasicSampleDataStreamBean>();
	/** The selection in the sample lists; not saved. */
	private transient boolean check;

	public String getFilename() { return filename; }
	public void setFilename(String filename) { this.filename = filename; }
	public String getVehicleSoftname() { return vehicleSoftname; }
	public void setVehicleSoftname(String vehicleSoftname) { this.vehicleSoftname = vehicleSoftname; }
	public String getModel() { return model; }
	public void setModel(String model) { this.model = model; }
	public String getYear() { return year; }
	public void setYear(String year) { this.year = year; }
	public String getSysName() { return sysName; }
	public long getCreateDate() { return createDate; }
	public void setCreateDate(long createDate) { this.createDate = createDate; }
	public ArrayList<BasicSampleDataStreamBean> getArSampleDataStream() { return arSampleDataStream; }
	public boolean isCheck() { return check; }
	public void setCheck(boolean check) { this.check = check; }
}
