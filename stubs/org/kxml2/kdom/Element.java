package org.kxml2.kdom;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for kXML 2's kdom Element (the header elements of a ksoap2 answer; kdom is not in the
 * Android runtime): an element's name and namespace and its children, each a String (text) or an
 * Element. Only the members the app and the ksoap2 stand-in use.
 */
public class Element {
    private String namespace;
    private String name;
    private final List<Object> children = new ArrayList<Object>();

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public int getChildCount() {
        return children.size();
    }

    /** The child at index: a String for text, an Element for a nested element. */
    public Object getChild(int index) {
        return children.get(index);
    }

    /** Reads this element from the parser standing on its start tag, up to its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        namespace = parser.getNamespace();
        name = parser.getName();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                Element child = new Element();
                child.parse(parser);
                children.add(child);
            } else if (parser.getEventType() == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                children.add(parser.getText());
            }
        }
    }
}
