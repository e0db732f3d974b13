/*
 * Flat Serializable bag of vehicle parameter strings, each stored under an abbreviated upper-case
 * field name and exposed through a plain getter and setter pair. Nothing is parsed, validated or
 * derived: every setter assigns its argument directly, null included, and every getter hands back
 * whatever was last stored, or null if never set. The only logic is toString, which renders the
 * instance as Gson JSON, so the field names themselves are the JSON keys.
 */
package com.renvenix.x431pro.activity.fittingsearch.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Vehicle parameters of one fitting search result entry.
 */
public final class FittingSearchItem implements Serializable {
    /**
     * Gson uses these names verbatim as JSON keys, since no naming annotations are present;
     * renaming one, even just its case, changes the key in toString output and in any Gson mapping
     * of this class.
     */
    private String CX;
    private String PL;
    private String RYLX;
    private String GB;
    private String YSB;
    private String CJ;
    private String QLTGG;
    private String QLGGG;
    private String HLTGG;
    private String HLGGG;
    private String XSMC;
    private String SSNF;
    private String GYFS;
    private String ZGSS;
    private String BTGG;
    private String BSQLX;
    private String NK;
    private String QYXRJ;
    private String GL;
    private String TCNF;
    private String ZBZL;
    private String NJZS;
    private String JQXS;
    private String PFBZ;
    private String SCNF;
    private String NJ;
    private String RYBH;
    private String DWS;
    private String QGRJ;
    private String ZHGKYH;
    private String ZJ;
    private String JB;
    private String ZDJG;

    /**
     * Getters return the stored reference directly; Strings are immutable, so callers cannot alter
     * the item through the returned value.
     */
    public final String getBSQLX() {
        return BSQLX;
    }

    public final String getBTGG() {
        return BTGG;
    }

    public final String getCJ() {
        return CJ;
    }

    public final String getCX() {
        return CX;
    }

    public final String getDWS() {
        return DWS;
    }

    public final String getGB() {
        return GB;
    }

    public final String getGL() {
        return GL;
    }

    public final String getGYFS() {
        return GYFS;
    }

    public final String getHLGGG() {
        return HLGGG;
    }

    public final String getHLTGG() {
        return HLTGG;
    }

    public final String getJB() {
        return JB;
    }

    public final String getJQXS() {
        return JQXS;
    }

    public final String getNJ() {
        return NJ;
    }

    public final String getNJZS() {
        return NJZS;
    }

    public final String getNK() {
        return NK;
    }

    public final String getPFBZ() {
        return PFBZ;
    }

    public final String getPL() {
        return PL;
    }

    public final String getQGRJ() {
        return QGRJ;
    }

    public final String getQLGGG() {
        return QLGGG;
    }

    public final String getQLTGG() {
        return QLTGG;
    }

    public final String getQYXRJ() {
        return QYXRJ;
    }

    public final String getRYBH() {
        return RYBH;
    }

    public final String getRYLX() {
        return RYLX;
    }

    public final String getSCNF() {
        return SCNF;
    }

    public final String getSSNF() {
        return SSNF;
    }

    /**
     * Returns SSYF, which is declared further down; Java field order does not affect access, so
     * this getter sees the same value setSSYF writes.
     */
    public final String getSSYF() {
        return SSYF;
    }

    public final String getTCNF() {
        return TCNF;
    }

    public final String getXSMC() {
        return XSMC;
    }

    public final String getYSB() {
        return YSB;
    }

    public final String getZBZL() {
        return ZBZL;
    }

    public final String getZDJG() {
        return ZDJG;
    }

    public final String getZGSS() {
        return ZGSS;
    }

    public final String getZHGKYH() {
        return ZHGKYH;
    }

    public final String getZJ() {
        return ZJ;
    }

    /**
     * Declared apart from the other fields but behaves like them: private, String, null until
     * setSSYF is called, and included in Java serialization and Gson output like the rest.
     */
    private String SSYF;

    /**
     * Setters assign without trimming or checks, so an empty string is stored as empty and a null
     * clears the value; the same holds for every setter below.
     */
    public final void setBSQLX(String data) {
        BSQLX = data;
    }

    public final void setBTGG(String data) {
        BTGG = data;
    }

    public final void setCJ(String data) {
        CJ = data;
    }

    public final void setCX(String data) {
        CX = data;
    }

    public final void setDWS(String data) {
        DWS = data;
    }

    public final void setGB(String data) {
        GB = data;
    }

    public final void setGL(String data) {
        GL = data;
    }

    public final void setGYFS(String data) {
        GYFS = data;
    }

    public final void setHLGGG(String data) {
        HLGGG = data;
    }

    public final void setHLTGG(String data) {
        HLTGG = data;
    }

    public final void setJB(String data) {
        JB = data;
    }

    public final void setJQXS(String data) {
        JQXS = data;
    }

    public final void setNJ(String data) {
        NJ = data;
    }

    public final void setNJZS(String data) {
        NJZS = data;
    }

    public final void setNK(String data) {
        NK = data;
    }

    public final void setPFBZ(String data) {
        PFBZ = data;
    }

    public final void setPL(String data) {
        PL = data;
    }

    public final void setQGRJ(String data) {
        QGRJ = data;
    }

    public final void setQLGGG(String data) {
        QLGGG = data;
    }

    public final void setQLTGG(String data) {
        QLTGG = data;
    }

    public final void setQYXRJ(String data) {
        QYXRJ = data;
    }

    public final void setRYBH(String data) {
        RYBH = data;
    }

    public final void setRYLX(String data) {
        RYLX = data;
    }

    public final void setSCNF(String data) {
        SCNF = data;
    }

    public final void setSSNF(String data) {
        SSNF = data;
    }

    public final void setSSYF(String data) {
        SSYF = data;
    }

    public final void setTCNF(String data) {
        TCNF = data;
    }

    public final void setXSMC(String data) {
        XSMC = data;
    }

    public final void setYSB(String data) {
        YSB = data;
    }

    public final void setZBZL(String data) {
        ZBZL = data;
    }

    public final void setZDJG(String data) {
        ZDJG = data;
    }

    public final void setZGSS(String data) {
        ZGSS = data;
    }

    public final void setZHGKYH(String data) {
        ZHGKYH = data;
    }

    public final void setZJ(String data) {
        ZJ = data;
    }

    /**
     * A fresh default Gson is built per call; with default settings it omits null fields, so an
     * item with only CX set to A prints as {"CX":"A"} and one with nothing set prints as {}.
     */
    @Override
    public final String toString() {
        // Output is the Gson JSON of this whole instance. Like the class, it is final, so
        // no subclass can change it.
        return new Gson().toJson(this);
    }
}
