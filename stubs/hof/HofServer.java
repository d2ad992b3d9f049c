// Stand-in for the game's ranking server, written from HofService's requests: a loopback HTTP server
// that answers the list, my-pos and submit requests from records held in memory.
package hof;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HofServer implements HttpHandler {
	private static class Record {
		String uustr, name, modified;
		int score;
	}

	/**
	 * The best record of each uustr.
	 */
	private final Map<String, Record> records = new HashMap<String, Record>();
	private HttpServer server;

	/**
	 * Listens on 127.0.0.1; port 0 takes a free one. Returns the port.
	 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Any path ending in hof!list.x, hof!my-pos.x or hof!submit.x, so the site URL may carry a
	 * prefix. Submit keeps the higher score of a uustr and answers with its position.
	 */
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : (query != null ? query : "").split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
		}
		String uustr = q.get("uustr");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<hof>");
		if (path.endsWith("hof!list.x")) {
			List<Record> sorted = sorted();
			int o = Integer.parseInt(q.get("o")), l = Integer.parseInt(q.get("l"));
			for (Record r : sorted.subList(Math.min(o, sorted.size()), Math.min(o + l, sorted.size()))) {
				xml.append(String.format("<relative name=\"%s\" score=\"%d\" modified=\"%s\"%s/>", escape(r.name), r.score, r.modified, r.uustr.equals(uustr) ? " me=\"true\"" : ""));
			}
		} else if (path.endsWith("hof!my-pos.x") || path.endsWith("hof!submit.x")) {
			if (path.endsWith("hof!submit.x")) {
				Record r = new Record();
				r.uustr = uustr;
				r.name = q.get("name");
				r.score = Integer.parseInt(q.get("score"));
				r.modified = String.format("%tF", new Date());
				if (!records.containsKey(uustr) || records.get(uustr).score < r.score) records.put(uustr, r);
			}
			Record mine = records.get(uustr);
			int position = -1;
			if (mine != null) {
				position = 1;
				for (Record r : records.values()) if (r.score > mine.score) position++;
			}
			xml.append(String.format("<position position=\"%d\"/>", position));
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = xml.append("</hof>\n").toString().getBytes("utf-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private List<Record> sorted() {
		List<Record> list = new ArrayList<Record>(records.values());
		Collections.sort(list, new Comparator<Record>() {
			public int compare(Record a, Record b) {
				return b.score - a.score;
			}
		});
		return list;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	/**
	 * java -cp target/classes hof.HofServer 8080
	 */
	public static void main(String[] args) throws IOException {
		int port = new HofServer().start(Integer.parseInt(args[0]));
		System.out.println("Hall of fame stand-in on http://127.0.0.1:" + port + "/ (set SHSApplication.HOF_SITE_URL to it)");
	}
}
