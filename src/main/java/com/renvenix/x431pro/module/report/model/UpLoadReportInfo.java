/*
 * Carries the thirty-one fields of one diagnosis report: identity, vehicle, location, timing,
 * results and people. It does this only through paired getters and setters that store and return
 * values unchanged, with no validation or defaults. All fields except id are Strings, so numbers
 * such as coordinates, mileage and year travel as text, in whatever format the caller chose.
 * Because it is a serializable BaseEntity, a report can be written out and read back whole, as
 * long as field names and types still match.
 */
package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * A diagnosis report as the cloud takes it (ReportAction, ReportUploader); kept in table
 * "UP_LOAD_REPORT_INFO" (UpLoadReportInfoDao) while it waits for a retry of its upload.
 */
public class UpLoadReportInfo extends BaseEntity {
    /**
     * A fixed id lets serialized reports survive rebuilds, provided the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Being a boxed Long rather than a long, the id can be null, which a report given no row id
     * yet can carry.
     */
    private Long id;
    private String theme;
    private String cars;
    private String fault_codes;
    private String data_flow;
    private String language;
    /**
     * diagnosis_time and diagnosis_start_time are separate fields. Neither is computed from the
     * other, so a caller that sets only one leaves the other null.
     */
    private String diagnosis_time;
    private String diagnosis_start_time;
    private String type;
    private String messagelist;
    /**
     * pro_serial_no and serial_no are two independent fields. Setting one does not touch the
     * other.
     */
    private String pro_serial_no;
    private String vin;
    /**
     * The odometer value is kept as text, so "12345" and "12,345 km" are both accepted and stored
     * exactly as given.
     */
    private String odo;
    /**
     * The four coordinate fields are strings with no range check. A value such as "91.5" for a
     * latitude is kept as it is.
     */
    private String technician_lat;
    private String technician_lon;
    private String car_lat;
    private String car_lon;
    private String conclusion;
    /**
     * operationlist and messagelist are single strings. Whatever structure they hold is encoded by
     * the caller, not by this class.
     */
    private String operationlist;
    private String plate_num;
    private String version;
    private String model;
    /**
     * The year is text too, so "2019" and "19" are both stored as given.
     */
    private String year;
    private String serial_no;
    /**
     * goloId keeps its camelCase name, while most neighbouring fields use underscores. Its
     * accessors follow that spelling.
     */
    private String goloId;
    private String diagnosis_path;
    private String report_customer;
    private String report_tester;
    private String report_remark;
    private String repair_type;
    /**
     * report_key is stored and returned like the rest, with no uniqueness check here.
     */
    private String report_key;

    /**
     * Returns null until setId is called.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCars() {
        return cars;
    }

    public void setCars(String cars) {
        this.cars = cars;
    }

    public String getFault_codes() {
        return fault_codes;
    }

    public void setFault_codes(String fault_codes) {
        this.fault_codes = fault_codes;
    }

    public String getData_flow() {
        return data_flow;
    }

    public void setData_flow(String data_flow) {
        this.data_flow = data_flow;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getDiagnosis_time() {
        return diagnosis_time;
    }

    public void setDiagnosis_time(String diagnosis_time) {
        this.diagnosis_time = diagnosis_time;
    }

    public String getDiagnosis_start_time() {
        return diagnosis_start_time;
    }

    public void setDiagnosis_start_time(String diagnosis_start_time) {
        this.diagnosis_start_time = diagnosis_start_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessagelist() {
        return messagelist;
    }

    public void setMessagelist(String messagelist) {
        this.messagelist = messagelist;
    }

    public String getPro_serial_no() {
        return pro_serial_no;
    }

    public void setPro_serial_no(String pro_serial_no) {
        this.pro_serial_no = pro_serial_no;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getOdo() {
        return odo;
    }

    public void setOdo(String odo) {
        this.odo = odo;
    }

    public String getTechnician_lat() {
        return technician_lat;
    }

    public void setTechnician_lat(String technician_lat) {
        this.technician_lat = technician_lat;
    }

    public String getTechnician_lon() {
        return technician_lon;
    }

    public void setTechnician_lon(String technician_lon) {
        this.technician_lon = technician_lon;
    }

    public String getCar_lat() {
        return car_lat;
    }

    public void setCar_lat(String car_lat) {
        this.car_lat = car_lat;
    }

    public String getCar_lon() {
        return car_lon;
    }

    public void setCar_lon(String car_lon) {
        this.car_lon = car_lon;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getOperationlist() {
        return operationlist;
    }

    public void setOperationlist(String operationlist) {
        this.operationlist = operationlist;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getGoloId() {
        return goloId;
    }

    public void setGoloId(String goloId) {
        this.goloId = goloId;
    }

    public String getDiagnosis_path() {
        return diagnosis_path;
    }

    public void setDiagnosis_path(String diagnosis_path) {
        this.diagnosis_path = diagnosis_path;
    }

    public String getReport_customer() {
        return report_customer;
    }

    public void setReport_customer(String report_customer) {
        this.report_customer = report_customer;
    }

    public String getReport_tester() {
        return report_tester;
    }

    public void setReport_tester(String report_tester) {
        this.report_tester = report_tester;
    }

    public String getReport_remark() {
        return report_remark;
    }

    public void setReport_remark(String report_remark) {
        this.report_remark = report_remark;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    /**
     * Strings are immutable, so the caller receives the stored value itself and cannot change the
     * report through it.
     */
    public String getReport_key() {
        return report_key;
    }

    public void setReport_key(String report_key) {
        this.report_key = report_key;
    }
}
