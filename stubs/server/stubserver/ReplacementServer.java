// Stand-in for the app's backend: a small working replacement server. The app's MaHttpClient sends every request
// here when the server-address setting (ProjectSPUtils server_ip/server_port) is stored.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The backend on 127.0.0.1. Routes on the path alone (whatever host the app names), reads parameters from the query
 * string and the form body (UTF-8), answers HTTP 200 with JSON computed from the in-memory Store. An unknown path
 * answers 404, a handler exception 500.
 */
public class ReplacementServer {

	/** The endpoint groups; another area adds its Routes here. */
	private static Routes[] areas() {
		return new Routes[] { new PortalRoutes(), new HomeRoutes(), new MineRoutes(), new MessageRoutes(), new DriverRoutes(),
				new ParkRoutes(), new OrderRoutes(), new SourceRoutes(), new CockpitRoutes(), new ClientRoutes(), new WalletRoutes() };
	}

	private static volatile ReplacementServer latest;

	private final HttpServer http;
	private final Store store = new Store();
	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private final Map<Class<?>, Routes> areas = new LinkedHashMap<Class<?>, Routes>();
	/** Each request as "METHOD target", in order; the target keeps its query string. */
	private final List<String> requests = new ArrayList<String>();

	private ReplacementServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		for (Routes r : areas()) {
			this.areas.put(r.getClass(), r);
			r.register(this);
		}
	}

	/** Starts a fresh server (fresh seeded state) on a free port. */
	public static ReplacementServer start() throws IOException {
		return start(0);
	}

	/** Starts a fresh server on the port (0 = a free one). */
	public static ReplacementServer start(int port) throws IOException {
		ReplacementServer s = new ReplacementServer(port);
		s.http.start();
		latest = s;
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public Store store() {
		return store;
	}

	/** The requests so far as "METHOD target" (path and query string), in order. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	/** Another area's endpoint group, for state that areas share (e.g. orders created from sources). */
	@SuppressWarnings("unchecked")
	public <T extends Routes> T area(Class<T> c) {
		return (T) areas.get(c);
	}

	/**
	 * Adds an endpoint. pathSuffix is matched against the end of the request path at a '/' boundary, e.g.
	 * "module-portalweb/portalweb/app/member/login.shtml"; the longest matching suffix wins.
	 */
	public void on(String pathSuffix, Handler h) {
		routes.put(pathSuffix.startsWith("/") ? pathSuffix : "/" + pathSuffix, h);
	}

	/**
	 * The text of the last SMS the latest started server "sent" to the mobile (or ecard account): a verification code
	 * (sendMobileDynamicCode) or a reset password (sendMobileToFindPassword); null if none.
	 */
	public static String lastSmsCode(String mobile) {
		ReplacementServer s = latest;
		if (s == null) {
			return null;
		}
		synchronized (s.store) {
			return s.store.smsSent.get(mobile);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		int status = 200;
		String body;
		try {
			// The raw request target: "//module-…" must not be read as an authority.
			String target = ex.getRequestURI().toString();
			int hash = target.indexOf('#');
			if (hash >= 0) {
				target = target.substring(0, hash);
			}
			synchronized (requests) {
				requests.add(ex.getRequestMethod() + " " + target);
			}
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			if (path.matches("^[a-zA-Z]+://.*")) {
				path = path.substring(path.indexOf("://") + 3);
				path = path.indexOf('/') < 0 ? "/" : path.substring(path.indexOf('/'));
			}
			path = path.replaceFirst("^/+", "/");

			Map<String, String> params = new LinkedHashMap<String, String>();
			if (q >= 0) {
				parseForm(target.substring(q + 1), params);
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
			if (!form.isEmpty() && (type == null || type.contains("x-www-form-urlencoded"))) {
				parseForm(form, params);
			}

			Handler h = route(path);
			if (h == null) {
				status = 404;
				body = "no endpoint for " + path;
			} else {
				synchronized (store) {
					body = h.handle(new Request(ex.getRequestMethod(), path, params));
				}
			}
		} catch (Exception e) {
			status = 500;
			StringWriter w = new StringWriter();
			e.printStackTrace(new PrintWriter(w));
			body = w.toString();
			e.printStackTrace();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				status == 200 ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Handler route(String path) {
		String best = null;
		for (String suffix : routes.keySet()) {
			if (path.endsWith(suffix) && (best == null || suffix.length() > best.length())) {
				best = suffix;
			}
		}
		return best == null ? null : routes.get(best);
	}

	private static void parseForm(String text, Map<String, String> params) throws IOException {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, value);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Starts the server on the port given as the first argument (default: a free port) and prints the port. */
	public static void main(String[] args) throws IOException {
		ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(s.port());
	}
}
