/*
 * Talks to a remote hall-of-fame service at siteUrl, sending the app id and uustr with every
 * request. Each request starts a new thread that fetches the XML and SAX-parses it into the
 * handler object itself, so results live in that handler. The caller's callback then runs on that
 * worker thread. Parse failures are swallowed inside HttpUtil.doSaxParse, so the callback still
 * fires and the handler keeps whatever was parsed.
 */
package org.pridabex.android.shs.util;

import android.net.Uri;

import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Values;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HofService {

	public static class PlayerFameRecord {
		public String player;
		public String specificName;
		public String updated;
		public int score;
		public boolean me;
	}
	
	private int appid;
	private String siteUrl;
	private String uustr;
	
	public HofService(String siteUrl, String uustr, int appid) {
		this.siteUrl = siteUrl;
		this.uustr = uustr;
		this.appid = appid;
	}
	
	public ListSAXHandler getListService() {
		return new ListSAXHandler();
	}
	
	public PositionSAXHandler getPosService() {
		return new PositionSAXHandler();
	}	
	
	public class ListSAXHandler extends DefaultHandler {
		/**
		 * Records are never cleared, so calling list again on the same handler appends to the
		 * earlier results.
		 */
		private List<PlayerFameRecord> items = new LinkedList<PlayerFameRecord>();
		private int count = 0;
		
		public void list(int offset, int limit, final Handler callback) {
			new Thread(new SAXHandlerRunnable(String.format("%s/hof!list.x?a=%d&o=%d&l=%d&uustr=%s", siteUrl, appid, offset, limit, uustr), this, new Runnable() {

				@Override
				public void run() {
					callback.handle();
				}
				
			}, null)).start();
		}
		
		@Override
		public void startElement(String uri, String lname, String tag, Attributes attrs) throws SAXException {
			super.startElement(uri, lname, tag, attrs);
			// Only "relative" elements become records, matched case-insensitively on the qualified
			// name. A missing or unparsable score falls back to 0, and me is true whenever the
			// attribute exists at all, whatever its value.
			if (tag.equalsIgnoreCase("relative")) {
				PlayerFameRecord item = new PlayerFameRecord();
				item.player = attrs.getValue("name");
				item.specificName = attrs.getValue("specificName");
				item.score = Values.toInteger(attrs.getValue("score"), 0);
				item.updated = attrs.getValue("modified");
				item.me = attrs.getValue("me") != null;
				count++;
				
				items.add(item);
			}
		}

		public int getCount() {
			return count;
		}
		
		public List<PlayerFameRecord> getItems() {
			return items;
		}
		
	}
	
	public class PositionSAXHandler extends DefaultHandler {
		private int position = -1;
		
		public void request(final Handler callback) {
			new Thread(new SAXHandlerRunnable(String.format("%s/hof!my-pos.x?a=%d&uustr=%s", siteUrl, appid, uustr), this, new Runnable() {

				@Override
				public void run() {
					callback.handle();
				}
				
			}, null)).start();
		}
		
		/**
		 * Sends the player's name and score. The reply carries the player's position as my-pos
		 * does.
		 */
		public void submit(String name, int score, final Handler callback) {
			// Only the name is URI-encoded, because the other values are numbers, siteUrl and
			// uustr as given.
			new Thread(new SAXHandlerRunnable(String.format("%s/hof!submit.x?a=%d&uustr=%s&name=%s&score=%d", siteUrl, appid, uustr, Uri.encode(name), score), this, new Runnable() {

				@Override
				public void run() {
					callback.handle();
				}
				
			}, null)).start();
		}
		
		@Override
		public void startElement(String uri, String lname, String tag, Attributes attrs) throws SAXException {
			super.startElement(uri, lname, tag, attrs);
			
			// This runs for every element, so the last element parsed decides the result. An
			// element without a position attribute resets it to -1.
			position = Values.toInteger(attrs.getValue("position"), -1);
		}
		
		public int getPosition() {
			return position;
		}
	}
}
