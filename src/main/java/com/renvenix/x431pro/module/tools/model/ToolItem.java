package com.renvenix.x431pro.module.tools.model;

/**
 * A tool of the toolbox: its icon and title resources, and the package and activity class of the
 * app that runs it.
 */
public class ToolItem {
    private int imageResid;
    private int titleResid;
    private String pkgeName;
    private String clsName;

    public int getImageResid() {
        return imageResid;
    }

    public void setImageResid(int imageResid) {
        this.imageResid = imageResid;
    }

    public int getTitleResid() {
        return titleResid;
    }

    public void setTitleResid(int titleResid) {
        this.titleResid = titleResid;
    }

    public String getPkgeName() {
        return pkgeName;
    }

    public void setPkgeName(String pkgeName) {
        this.pkgeName = pkgeName;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }
}
