package com.renvenix.autosearch.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One vehicle software the device's AutoSearch found for the car: its soft package id and the
 * model and year AutoSearch read with it.
 */
public class AutoSearchSoftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("soft_id")
    private String softID = "";
    @SerializedName("model")
    private String model = "";
    @SerializedName("year")
    private String year = "";

    public String getSoftID() {
        return softID == null ? "" : softID;
    }

    public String getModel() {
        return model;
    }

    public String getYear() {
        return year;
    }
}
