package org.ksoap2;

import org.kxml2.kdom.Element;

/**
 * STAND-IN for ksoap2-android's SoapEnvelope (ksoap2 is served by no registry here): a SOAP message
 * of the given version with its namespaces, the body to send (bodyOut) and the body and header
 * elements read from the answer (bodyIn, headerIn). Only the members the app uses.
 */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public Object bodyIn;
    public Object bodyOut;
    public Element[] headerIn;
    public int version;
    public String enc;
    public String env;
    public String xsd;
    public String xsi;

    public SoapEnvelope(int version) {
        this.version = version;
        this.xsi = XSI;
        this.xsd = XSD;
        if (version == VER12) {
            this.env = ENV2003;
            this.enc = ENC2003;
        } else {
            this.env = ENV;
            this.enc = ENC;
        }
    }
}
