package com.renvenix.diagnosemodule.bean;

import java.io.Serializable;

/**
 * One data-stream item (live value) as the diagnostic engine reports it. doConversion turns a
 * metric value into the unit system of currconversionType and keeps its number in dbValue
 * (NaN for a value that is not a number).
 */
public class BasicDataStreamBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Unit systems: metric, imperial; any other conversion leaves the value as it is. */
	public static final int CONVERSION_METRIC = 0;
	public static final int CONVERSION_IMPERIAL = 1;

	/** The unit system chosen in the settings; applies to every bean. */
	public static int currconversionType = CONVERSION_METRIC;

	private String id = "";
	private String title = "";
	private String value = "";
	private String unit = "";
	private String standardvalue = "";
	/** "1" = value out of range (alarm) */
	private String valuestatus = "0";
	private int conversion = CONVERSION_METRIC;
	private Double dbValue = Double.NaN;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		this.dbValue = parse(value);
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getStandardvalue() {
		return standardvalue;
	}

	public void setStandardvalue(String standardvalue) {
		this.standardvalue = standardvalue;
	}

	public String getValuestatus() {
		return valuestatus;
	}

	public void setValuestatus(String valuestatus) {
		this.valuestatus = valuestatus;
	}

	public void setConversion(int conversion) {
		this.conversion = conversion;
	}

	public Double getDbValue() {
		return dbValue;
	}

	/**
	 * Converts a metric value and unit to imperial when that unit system is chosen. A bean
	 * already converted, or whose conversion is neither system, is left as it is.
	 */
	public void doConversion() {
		dbValue = parse(value);
		if (currconversionType != CONVERSION_IMPERIAL || conversion != CONVERSION_METRIC || dbValue.isNaN()) {
			return;
		}
		String u = unit == null ? "" : unit.trim();
		double v = dbValue;
		String newUnit = null;
		if (u.equalsIgnoreCase("km/h")) {
			v = v * 0.621371; newUnit = "mph";
		} else if (u.equals("°C") || u.equalsIgnoreCase("degC") || u.equals("℃")) {
			v = v * 9 / 5 + 32; newUnit = "°F";
		} else if (u.equalsIgnoreCase("kPa")) {
			v = v * 0.145038; newUnit = "psi";
		} else if (u.equalsIgnoreCase("km")) {
			v = v * 0.621371; newUnit = "mile";
		} else if (u.equalsIgnoreCase("L")) {
			v = v * 0.264172; newUnit = "gal";
		} else if (u.equalsIgnoreCase("g/s")) {
			v = v * 0.132277; newUnit = "lb/min";
		}
		if (newUnit != null) {
			dbValue = Math.round(v * 100) / 100.0;
			value = String.valueOf(dbValue);
			unit = newUnit;
			conversion = CONVERSION_IMPERIAL;
		}
	}

	private static Double parse(String text) {
		if (text == null) {
			return Double.NaN;
		}
		try {
			return Double.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}
