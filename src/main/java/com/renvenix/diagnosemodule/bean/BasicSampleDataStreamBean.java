package com.renvenix.diagnosemodule.bean;

/**
 * One item of a data-stream sample (a data-stream item with its id, title and unit): the least and
 * maximal values it may take, kept in metric and imperial units. NaN means no limit.
 */
public class BasicSampleDataStreamBean extends BasicDataStreamBean {
	private static final long serialVersionUID = 1L;

	private Double metricLeastValue = Double.NaN;
	private Double metricMaximalValue = Double.NaN;
	private Double imperialLeastValue = Double.NaN;
	private Double imperialMaximalValue = Double.NaN;
	private boolean hadBadValue;
	/** The limits written to the sample file, in the unit system they were edited in. */
	private double least_value = Double.NaN;
	private double maximal_value = Double.NaN;

	public Double getMetricLeastValue() {
		return metricLeastValue;
	}

	public void setMetricLeastValue(double value) {
		this.metricLeastValue = value;
	}

	public Double getMetricMaximalValue() {
		return metricMaximalValue;
	}

	public void setMetricMaximalValue(double value) {
		this.metricMaximalValue = value;
	}

	public Double getImperialLeastValue() {
		return imperialLeastValue;
	}

	public void setImperialLeastValue(double value) {
		this.imperialLeastValue = value;
	}

	public Double getImperialMaximalValue() {
		return imperialMaximalValue;
	}

	public void setImperialMaximalValue(double value) {
		this.imperialMaximalValue = value;
	}

	/** The least value in the unit system the data stream is shown in. */
	public Double getDbLeastValue() {
		return BasicDataStreamBean.currconversionType == BasicDataStreamBean.CONVERSION_IMPERIAL
				? imperialLeastValue : metricLeastValue;
	}

	/** The maximal value in the unit system the data stream is shown in. */
	public Double getDbMaximalValue() {
		return BasicDataStreamBean.currconversionType == BasicDataStreamBean.CONVERSION_IMPERIAL
				? imperialMaximalValue : metricMaximalValue;
	}

	public void setConversionLeastValue(double value, int unitType) {
		if (unitType == BasicDataStreamBean.CONVERSION_IMPERIAL) {
			imperialLeastValue = value;
		} else {
			metricLeastValue = value;
		}
	}

	public void setConversionMaximalValue(double value, int unitType) {
		if (unitType == BasicDataStreamBean.CONVERSION_IMPERIAL) {
			imperialMaximalValue = value;
		} else {
			metricMaximalValue = value;
		}
	}

	public void setLeast_value(double least_value) {
		this.least_value = least_value;
	}

	public void setMaximal_value(double maximal_value) {
		this.maximal_value = maximal_value;
	}

	public boolean getHadBadValue() {
		return hadBadValue;
	}

	public void setHadBadValue(boolean hadBadValue) {
		this.hadBadValue = hadBadValue;
	}
}
