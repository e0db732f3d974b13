/*
 * Serializable holder for one spare part, with every value kept as a String; ReleaseFittingsDialog
 * reads it to draw list rows and PublishClickListener reads it to build the request body.
 */
package com.renvenix.x431pro.module.fittings;

import java.io.Serializable;

/**
 * 配件数据
 */
public final class FittingsPart implements Serializable {

    /**
     * Sent as acc_code and shown as the part number.
     */
    private String oe;

    private String sname;

    /**
     * Kept as text; shown with a ¥ prefix and sent unchanged as price_value.
     */
    private String price;

    /**
     * Used as both pic_name and pic_url in the request, and loaded by Picasso into the row image.
     */
    private String icon;

    private String sid;

    /**
     * Sent as acc_count; it is never parsed as a number here.
     */
    private String count;

    public final String getCount() {
        return count;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getOe() {
        return oe;
    }

    public final void setOe(String oe) {
        this.oe = oe;
    }

    public final String getSname() {
        return sname;
    }

    public final void setSname(String sname) {
        this.sname = sname;
    }

    public final String getSid() {
        return sid;
    }

    public final void setSid(String sid) {
        this.sid = sid;
    }
}
