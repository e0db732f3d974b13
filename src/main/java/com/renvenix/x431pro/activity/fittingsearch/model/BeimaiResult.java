/*
 * Mutable, Serializable record of one vehicle lookup result: a numeric code, an error flag,
 * descriptive vehicle strings and a list of ids. Each setter stores its argument as given and each
 * getter returns the stored value, with no checks or defaults beyond Java's, so unset strings and
 * the list read as null, code as 0 and error as false. toString joins every field into one
 * labelled line for logging.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import java.io.Serializable;
import java.util.List;

public final class BeimaiResult implements Serializable {
    private int code;
    private String autoCode;
    private String diagCarModel;
    private String carModel;
    private String year;
    private String displacement;
    private String gearBox;
    private String engine;
    private String carVender;
    private String carBrand;
    /**
     * Kept separately from code; nothing in this class derives one from the other, so setting code
     * leaves error unchanged and the reverse.
     */
    private boolean error;
    private List<String> bmIds;


    public final String getAutoCode() {
        return autoCode;
    }

    public final List<String> getBmIds() {
        return bmIds;
    }

    public final String getCarBrand() {
        return carBrand;
    }

    public final String getCarModel() {
        return carModel;
    }

    public final String getCarVender() {
        return carVender;
    }

    public final int getCode() {
        return code;
    }

    public final String getDiagCarModel() {
        return diagCarModel;
    }

    public final String getDisplacement() {
        return displacement;
    }

    public final String getEngine() {
        return engine;
    }

    public final String getGearBox() {
        return gearBox;
    }

    public final String getYear() {
        return year;
    }

    public final boolean isError() {
        return error;
    }

    public final void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getBmIds; for Java serialization the list's runtime class must also be Serializable.
     */
    public final void setBmIds(List<String> bmIds) {
        this.bmIds = bmIds;
    }

    public final void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public final void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public final void setCarVender(String carVender) {
        this.carVender = carVender;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setDiagCarModel(String diagCarModel) {
        this.diagCarModel = diagCarModel;
    }

    public final void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public final void setEngine(String engine) {
        this.engine = engine;
    }

    public final void setError(boolean error) {
        this.error = error;
    }

    public final void setGearBox(String gearBox) {
        this.gearBox = gearBox;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    @Override
    public final String toString() {
        // String fields appear in single quotes and null ones as the bare word null; bmIds uses
        // List.toString, so two ids a and b print as bmIds=[a, b].
        return "BeimaiResultBean{" +
                "code=" + code +
                ", autoCode='" + autoCode + '\'' +
                ", diagCarModel='" + diagCarModel + '\'' +
                ", carModel='" + carModel + '\'' +
                ", year='" + year + '\'' +
                ", displacement='" + displacement + '\'' +
                ", gearBox='" + gearBox + '\'' +
                ", engine='" + engine + '\'' +
                ", carVender='" + carVender + '\'' +
                ", carBrand='" + carBrand + '\'' +
                ", error=" + error +
                ", bmIds=" + bmIds +
                '}';
    }
}
