package com.renvenix.x431pro.utils.diagnose;

import java.io.Serializable;

/**
 * A diagnosis log file that can be ticked for sending: the device serial number and vehicle
 * software it belongs to, when it was made, the vehicle it was made on and, once packed, its
 * feedback archive. Two entries are the same log when they name the same file.
 */
public class CheckableLogFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filename = "";
    private String filePath = "";
    private String deviceSN = "";
    private String vehicleSoftname = "";
    private long createDate;
    private String model = "";
    private String year = "";
    private String VIN = "";
    private String zipFilePath = "";
    private boolean checked;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFullFilePath() {
        return filePath;
    }

    public void setFullFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getVehicleSoftname() {
        return vehicleSoftname;
    }

    public void setVehicleSoftname(String vehicleSoftname) {
        this.vehicleSoftname = vehicleSoftname;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CheckableLogFile)) {
            return false;
        }
        CheckableLogFile other = (CheckableLogFile) o;
        return filePath.equals(other.filePath);
    }

    @Override
    public int hashCode() {
        return filePath.hashCode();
    }
}
