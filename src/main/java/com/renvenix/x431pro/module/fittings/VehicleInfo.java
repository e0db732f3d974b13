/*
 * Serializable bean that groups a vehicle's factory, series and year name with its list of
 * FittingsPart entries; it only stores and returns these values.
 */
package com.renvenix.x431pro.module.fittings;

import java.io.Serializable;
import java.util.List;

public class VehicleInfo implements Serializable {
	private String factory;
	/**
	 * Returned exactly as stored, and null until setPartsdata is called.
	 */
	private List<FittingsPart> partsdata;
	private String series;
	private String yearname;
	public String getFactory() {
		return factory;
	}
	public List<FittingsPart> getPartsdata() {
		return partsdata;
	}
	public String getSeries() {
		return series;
	}
	public String getYearname() {
		return yearname;
	}
	public void setFactory(String factory) {
		this.factory = factory;
	}
	public void setPartsdata(List<FittingsPart> partsdata) {
		this.partsdata = partsdata;
	}
	public void setSeries(String series) {
		this.series = series;
	}
	public void setYearname(String yearname) {
		this.yearname = yearname;
	}
	
	
}
