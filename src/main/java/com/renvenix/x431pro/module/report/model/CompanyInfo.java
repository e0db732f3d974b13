/*
 * Holds a workshop's name, contact details and address as plain string fields with getters and
 * setters, and no logic, so any field stays null until something sets it. CompanyInfoResponse
 * carries one of these as its data. Because it is a BaseEntity with a fixed serialVersionUID,
 * instances can be written out and read back with Java serialization.
 */
package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseEntity;

/**
 * The workshop a device belongs to, as the reports print it (ReportAction print info).
 */
public class CompanyInfo extends BaseEntity {
    /**
     * A fixed id keeps data serialized from an older build readable, as long as the field names
     * and types still match.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Java serialization stores fields by name, so renaming any field here changes the serialized
     * form.
     */
    private String serial_number;
    /**
     * The full name and the single-string company_address sit beside the split address fields
     * below. Nothing in this class derives one form from the other.
     */
    private String company_fullname;
    private String company_address;
    private String telephone;
    private String email;
    private String zipcode;
    private String fax;
    /**
     * addressLine1 through addressProvince are filled independently of company_address, so the two
     * address forms can disagree.
     */
    private String addressLine1;
    private String addressLine2;
    private String addressCity;
    private String addressProvince;
    /** The address of the shop's logo picture on the cloud. */
    private String shop_photo;

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getCompany_fullname() {
        return company_fullname;
    }

    public void setCompany_fullname(String company_fullname) {
        this.company_fullname = company_fullname;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    /**
     * Returns the stored string unchanged.
     */
    public String getShopPhoto() {
        return shop_photo;
    }
}
