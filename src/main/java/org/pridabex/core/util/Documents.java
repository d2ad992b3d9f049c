package org.pridabex.core.util;

import javax.xml.parsers.SAXParserFactory;

import org.pridabex.core.inf.Document;

/**
 * Attribute readers fall back to the default when the attribute is absent, the number readers
 * also when it is unparsable.
 */
public class Documents {
    public static String getAttributeValue(Document doc, String name, String def) {
        String value = doc.getAttribute(name);
        return value != null ? value : def;
    }

    public static String getAttributeValue(Document doc, String name) {
        return getAttributeValue(doc, name, null);
    }

    public static int getAttributeIntegerValue(Document doc, String name, int def) {
        String value = doc.getAttribute(name);
        try {
            return value != null ? Integer.parseInt(value) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * "true" in any case gives true, any other value false.
     */
    public static boolean getAttributeBooleanValue(Document doc, String name, boolean def) {
        String value = doc.getAttribute(name);
        return value != null ? Boolean.parseBoolean(value) : def;
    }

    /**
     * Returns the root element of the XML at url.
     */
    public static Document loadFromURL(String url) throws Exception {
        DocumentSaxHandler handler = new DocumentSaxHandler();
        SAXParserFactory.newInstance().newSAXParser().parse(url, handler);
        return handler.getDocument();
    }
}
