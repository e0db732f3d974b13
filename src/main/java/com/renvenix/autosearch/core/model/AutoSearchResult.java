package com.renvenix.autosearch.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the device's AutoSearch reports about the car (as JSON, StringUtils.parseAutoSearchResult):
 * its VIN and the vehicle software that fits it, each with the model and year read with it.
 * JSON: {"vin": "...", "soft_list": [{"soft_id": "...", "model": "...", "year": "..."}, ...]}.
 */
public class AutoSearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("vin")
    private String vin = "";
    @SerializedName("soft_list")
    private ArrayList<AutoSearchSoftInfo> softList = new ArrayList<AutoSearchSoftInfo>();

    public String getVin() {
        return vin == null ? "" : vin;
    }

    public ArrayList<AutoSearchSoftInfo> getAutoSearchSoftInfoArrayList() {
        if (softList == null) {
            softList = new ArrayList<AutoSearchSoftInfo>();
        }
        return softList;
    }

    /** The soft ids found, comma-separated ("" when none). */
    public String getSoftIds() {
        StringBuilder ids = new StringBuilder();
        for (AutoSearchSoftInfo info : getAutoSearchSoftInfoArrayList()) {
            if (info.getSoftID().length() > 0) {
                ids.append(ids.length() == 0 ? "" : ",").append(info.getSoftID());
            }
        }
        return ids.toString();
    }
}
