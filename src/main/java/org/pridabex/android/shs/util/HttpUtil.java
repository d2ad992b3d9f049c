/*
 * Offers blocking and threaded ways to fetch text or XML over a URL. doGet returns the whole body
 * decoded as UTF-8. doAjax loads a document on a new thread and hands it to a callback. doSaxParse
 * buffers the body, picks its charset and feeds it to a SAX handler.
 */
package org.pridabex.android.shs.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.pridabex.core.inf.Action;
import org.pridabex.core.inf.Document;
import org.pridabex.core.util.Documents;
import org.pridabex.core.util.StreamUtil;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HttpUtil {

	public static String doGet(URL url) throws IOException {
		StringWriter sw = new StringWriter();
		InputStreamReader isr = new InputStreamReader(url.openStream(), "utf-8");
		try {
			StreamUtil.copy(sw, isr);
		} finally {
			isr.close();
		}
		return sw.toString();
	}

	public static <E> void doAjax(final String url, final E context, final Action<E, Document> callback, final Runnable onerror) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Any exception, including one thrown by the callback, sends control to
					// onerror.
					callback.doAction(context, Documents.loadFromURL(url));
				} catch (Exception e) {
					onerror.run();
				}

			}

		}).start();
	}

	public static void doSaxParse(URL url, DefaultHandler handler) throws SAXException, IOException, ParserConfigurationException {
		SAXParserFactory saxf = SAXParserFactory.newInstance();
		try {
			// External entity resolution is turned off where the parser supports it.
			saxf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features; keep its defaults
		}
		InputStream is = null;
		try {
			SAXParser parser = saxf.newSAXParser();

			// The whole body is held in memory so it can be read twice: once to find the charset
			// and once to parse.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;

			String charset = "utf-8";

			is = url.openStream();
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}

			// This scan decodes with the platform default charset and takes the first line
			// containing ` encoding="…"`, which may be any line, not only the declaration. Given
			// `<?xml version="1.0" encoding="ISO-8859-1"?>`, charset becomes ISO-8859-1.
			// Single-quoted encodings don't match, and the charset stays utf-8.
			BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(baos.toByteArray())));
			Pattern p = Pattern.compile(" encoding=\"([^\"]+)\"");
			String l;

			while ((l = br.readLine()) != null) {
				Matcher ma = p.matcher(l);

				if (ma.find()) {
					charset = ma.group(1);
					break;
				}
			}

			InputSource is2 = new InputSource(new InputStreamReader(new ByteArrayInputStream(baos.toByteArray()), charset));
			parser.parse(is2, handler);
		} catch (Exception e) {
			// errors are ignored
		} finally {
			if (is != null) is.close();
		}
	}
}
