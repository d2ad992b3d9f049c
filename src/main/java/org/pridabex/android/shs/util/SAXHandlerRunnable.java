/*
 * Wraps a blocking SAX fetch of one URL as a Runnable so it can run on its own thread. After
 * parsing it runs callback, or runs onerror if an exception escapes.
 */
package org.pridabex.android.shs.util;

import java.net.URL;

import org.xml.sax.helpers.DefaultHandler;

public class SAXHandlerRunnable implements Runnable {

	private String url;
	private DefaultHandler handler;
	private Runnable callback;
	private Runnable onerror;
	
	public SAXHandlerRunnable(String url, DefaultHandler handler, Runnable callback, Runnable onerror) {
		this.url = url;
		this.handler = handler;
		this.callback = callback;
		this.onerror = onerror;
	}
	
	@Override
	public void run() {
		try {
			HttpUtil.doSaxParse(new URL(url), handler);
			// Either runnable may be null. Because doSaxParse swallows its own parse errors,
			// onerror is reached mainly by failures such as a malformed URL.
			if (callback != null) callback.run();
		} catch (Exception e) {
			if (onerror != null) onerror.run();
		}
	}


}
