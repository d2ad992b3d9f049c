/*
 * Loads resources through an Android Context: bitmaps decoded with one shared set of decode
 * options, string arrays, strings and XML documents. The by-name loaders first turn a name into an
 * id with getIdentifier, which reads an int field of a given class by reflection and yields -1
 * when that fails, and they then return null instead of loading. getDocument walks an XML resource
 * with the pull parser and replays its tag and document events into a DocumentSaxHandler. It uses
 * PullToSaxAttributes to show the parser's current attributes through the SAX Attributes
 * interface, then returns the handler's document.
 */
package org.pridabex.anders.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.pridabex.core.inf.Document;
import org.pridabex.core.util.Assert;
import org.pridabex.core.util.DocumentSaxHandler;
import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public class ApplicationResources {
    private Context application;
    /**
     * One options object is reused by every decode, and the constructor marks it purgeable before
     * any bitmap is loaded.
     */
    private BitmapFactory.Options opts = new BitmapFactory.Options();

    public ApplicationResources(Context application) {
        this.application = application;
        opts.inPurgeable = true;
    }

    public Context getApplicationContext() {
        return application;
    }

    public Bitmap loadBitmap(int resid){
        return BitmapFactory.decodeResource(application.getResources(), resid, opts);
    }

    public Bitmap loadBitmap(Class<?> clazz, String resName) {
        int id = getIdentifier(clazz, resName);
        // A field that exists but holds -1 is treated the same as a missing one.
        return id != -1 ? loadBitmap(id) : null;
    }

    public Document loadDocument(Class<?> clazz, String resName) {
        int id = getIdentifier(clazz, resName);
        return id != -1 ? getDocument(id) : null;
    }

    /**
     * Reads a public static int field named resName from clazz. Returns -1 if the field is missing,
     * not accessible or not an int, since getInt throws IllegalArgumentException for other types.
     */
    public int getIdentifier(Class<?> clazz, String resName) {
        int i;
        try {
            i = clazz.getField(resName).getInt(null);
        } catch (SecurityException e) {
            i = -1;
        } catch (NoSuchFieldException e) {
            i = -1;
        } catch (IllegalArgumentException e) {
            i = -1;
        } catch (IllegalAccessException e) {
            i = -1;
        }
        return i;
    }

    public Bitmap[] loadBitmaps(int... resids) {
        Bitmap[] bitmaps = new Bitmap[resids.length];
        for (int i = 0; i < resids.length; i++)
            bitmaps[i] = loadBitmap(resids[i]);
        return bitmaps;
    }

    /**
     * Both ends are included and the ids are taken as consecutive: from 10 to 12 gives three
     * bitmaps for ids 10, 11 and 12. A to equal to from - 1 gives an empty array, and a smaller to
     * makes the array size negative, which throws NegativeArraySizeException.
     */
    public Bitmap[] loadBitmapsFromRange(int from, int to) {
        Bitmap[] bitmaps = new Bitmap[to - from + 1];
        for (int i = 0; i < bitmaps.length; i++)
            bitmaps[i] = loadBitmap(from + i);
        return bitmaps;
    }

    public String[] loadStringArray(int resid) {
        return application.getResources().getStringArray(resid);
    }

    public Document getDocument(int resid) {
        XmlResourceParser parser = application.getResources().getXml(resid);
        DocumentSaxHandler handler = new DocumentSaxHandler();
        try {
            int eventType;
            // Each step advances first and then forwards the event, so the loop stops right after
            // END_DOCUMENT has been passed on. Text and other event types fall through the switch
            // and are not forwarded.
            do {
                eventType = parser.next();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        handler.startDocument();
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        handler.endDocument();
                        break;
                    case XmlPullParser.START_TAG:
                        // Both the local and the qualified name get the parser's tag name. The
                        // attributes object reads the parser's live state, so it describes this
                        // tag only until the next call to next().
                        handler.startElement(parser.getNamespace(), parser.getName(), parser.getName(), new PullToSaxAttributes(parser));
                        break;
                    case XmlPullParser.END_TAG:
                        handler.endElement(parser.getNamespace(), parser.getName(), parser.getName());
                        break;
                }
            }
            while (eventType != XmlPullParser.END_DOCUMENT);
        } catch (Exception e) {
            // Any parse error is handed to Assert.fail, and the finally block still closes the
            // parser.
            Assert.fail(e);
        } finally {
            parser.close();
        }
        return handler.getDocument();
    }

    public String getString(String resName) {
        // Resources.getIdentifier returns 0 for an unknown name, so here 0 rather than -1 marks a
        // miss and leads to null.
        int resid = application.getResources().getIdentifier(resName, "string", application.getPackageName());
        return resid != 0 ? application.getString(resid) : null;
    }

    public String getString(int resid) {
        return application.getString(resid);
    }

    private static class PullToSaxAttributes implements Attributes {
        private XmlResourceParser parser;

        public PullToSaxAttributes(XmlResourceParser parser) {
            this.parser = parser;
        }

        public int getIndex(String qName) {
            return 0;
        }

        public int getIndex(String uri, String localName) {
            return 0;
        }

        public int getLength() {
            return parser.getAttributeCount();
        }

        public String getLocalName(int index) {
            return parser.getAttributeName(index);
        }

        public String getQName(int index) {
            return parser.getAttributeName(index);
        }

        public String getType(int index) {
            return parser.getAttributeType(index);
        }

        public String getType(String qName) {
            return "";
        }

        public String getType(String uri, String localName) {
            return "";
        }

        public String getURI(int index) {
            return parser.getAttributeNamespace(index);
        }

        public String getValue(int index) {
            return parser.getAttributeValue(index);
        }

        public String getValue(String qName) {
            return parser.getAttributeValue(null, qName);
        }

        public String getValue(String uri, String localName) {
            return parser.getAttributeValue(uri, localName);
        }

    }

}
