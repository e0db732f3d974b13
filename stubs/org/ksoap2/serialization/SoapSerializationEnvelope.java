package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for ksoap2-android's SoapSerializationEnvelope: writes bodyOut (a SoapObject, its
 * properties as child elements) into a SOAP envelope, and reads an answer's envelope: the header
 * elements into headerIn, the body's first element into bodyIn as a SoapObject (elements with
 * children) or SoapPrimitive (text), or a SoapFault.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The answer's single property, a list of them when there are several; a fault is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        // Several properties come back as an ArrayList in this stub; ksoap2 returns a Vector.
        List<Object> all = new ArrayList<Object>();
        for (int i = 0; i < body.getPropertyCount(); i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            writer.startTag(body.getNamespace(), body.getName());
            writeProperties(writer, body);
            writer.endTag(body.getNamespace(), body.getName());
        }
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    private void writeProperties(XmlSerializer writer, SoapObject object) throws IOException {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            Object value = info.getValue();
            String namespace = value instanceof SoapObject ? ((SoapObject) value).getNamespace() : "";
            // Properties are written here with no xsi:type attribute, whatever the value's class;
            // ksoap2 adds one unless implicitTypes is set.
            writer.startTag(namespace, info.getName());
            if (value == null) {
                writer.attribute(xsi, "nil", "true");
            } else if (value instanceof SoapObject) {
                writeProperties(writer, (SoapObject) value);
            } else {
                writer.text(value.toString());
            }
            writer.endTag(namespace, info.getName());
        }
    }

    /** Reads the answer; the parser is namespace-aware and stands before the envelope. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName())) {
            List<Element> headers = new ArrayList<Element>();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                Element header = new Element();
                header.parse(parser);
                headers.add(header);
            }
            headerIn = headers.toArray(new Element[headers.size()]);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, null, "Body");
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        if ("Fault".equals(parser.getName())) {
            Element fault = new Element();
            fault.parse(parser);
            // Both SOAP versions give a plain SoapFault in this stub; ksoap2 builds a SoapFault12
            // for a SOAP 1.2 fault.
            bodyIn = new SoapFault(faultText(fault, "faultcode", "Code"), faultText(fault, "faultstring", "Reason"));
        } else {
            bodyIn = readValue(parser);
        }
    }

    private static String faultText(Element fault, String name11, String name12) {
        for (int i = 0; i < fault.getChildCount(); i++) {
            Object child = fault.getChild(i);
            if (child instanceof Element) {
                Element element = (Element) child;
                if (name11.equals(element.getName()) || name12.equals(element.getName())) {
                    return allText(element);
                }
            }
        }
        return "";
    }

    private static String allText(Element element) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < element.getChildCount(); i++) {
            Object child = element.getChild(i);
            sb.append(child instanceof Element ? allText((Element) child) : child);
        }
        return sb.toString().trim();
    }

    /** The element the parser stands on: a SoapObject when it has child elements, else its text. */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        boolean nil = "true".equals(parser.getAttributeValue(xsi, "nil"));
        StringBuilder text = new StringBuilder();
        SoapObject object = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, readValue(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : new SoapPrimitive(namespace, name, text.toString());
    }
}
