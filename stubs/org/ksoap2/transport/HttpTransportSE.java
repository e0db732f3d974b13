package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * STAND-IN for ksoap2-android's HttpTransportSE: posts a SOAP envelope to the service URL over
 * HttpURLConnection (SOAP 1.1: text/xml with a SOAPAction header; 1.2: application/soap+xml) and
 * reads the answer (or the fault of a status 500) back into the envelope.
 */
public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // Only a SoapSerializationEnvelope works in this stub: any other SoapEnvelope fails this
        // cast, unlike ksoap2.
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlSerializer writer = factory.newSerializer();
        writer.setOutput(request, "UTF-8");
        soap.write(writer);
        writer.flush();
        byte[] body = request.toByteArray();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (envelope.version == SoapEnvelope.VER12) {
                conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
            } else {
                conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                // A null action is sent here as an empty header; ksoap2 sends two quote marks
                // instead.
                conn.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
            }
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            if (status >= 400 && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                // This stub throws a plain IOException for these statuses; ksoap2 throws
                // HttpResponseException.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] answer = readAll(in);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(answer), null);
            soap.parse(parser);
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
