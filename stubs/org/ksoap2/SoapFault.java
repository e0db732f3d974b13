package org.ksoap2;

import java.io.IOException;

/**
 * STAND-IN for ksoap2-android's SoapFault: the Fault element of an answer, thrown by getResponse.
 */
public class SoapFault extends IOException {
    private static final long serialVersionUID = 1L;
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
