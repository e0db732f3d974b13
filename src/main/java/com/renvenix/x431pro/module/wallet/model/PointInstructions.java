/*
 * Describes one instruction item with a description, a drawable resource id and an optional title.
 * It is filled either through one of three constructors or through the setters.
 */
package com.renvenix.x431pro.module.wallet.model;

import com.renvenix.x431pro.module.base.BaseEntity;

public final class PointInstructions extends BaseEntity {

    private String des;
    /**
     * An int resource id, which stays 0 when the no-argument constructor is used.
     */
    private int drawableId;
    private String title;

    public PointInstructions() {
    }

    /**
     * The two-argument form leaves `title` null, so callers reading `getTitle` must allow for
     * that.
     */
    public PointInstructions(String des, int drawableId) {
        this.des = des;
        this.drawableId = drawableId;
    }

    /**
     * The three-argument form sets all fields, with `title` given first and `des` second.
     */
    public PointInstructions(String title, String des, int drawableId) {
        this.title = title;
        this.des = des;
        this.drawableId = drawableId;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // `title` is left out, so two items that differ only in title print identically.
        return "PointInstructions{" +
                "des='" + des + '\'' +
                ", drawableId=" + drawableId +
                '}';
    }
}
