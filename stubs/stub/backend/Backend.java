/*
 * Stand-in for the app's backend server (AppConfig.serverUrl, cloudUrl): a small HTTP server on
 * 127.0.0.1 at a free port, built on the JDK's com.sun.net.httpserver, answering the app's
 * requests from the data it keeps in memory (Store).
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Start: {@code Backend backend = new Backend(); backend.start();} then point AppConfig.serverUrl
 * at {@code backend.url()} and AppConfig.cloudUrl at {@code backend.url() + "/cloudv2.php"};
 * {@code backend.stop()} at the end. Each Backend has its own store, filled from seed.json.
 *
 * Routes: {@code route("/user/index/login", handler)} answers that path (any method);
 * {@code route("/some/prefix/*", handler)} answers every path under the prefix. Each area's routes
 * live in their own class with a static register(Backend), called from {@link #routes()}.
 * A handler returns a fastjson JSON (sent as JSON), a String (sent as an HTML page), a byte[] or
 * a {@link Store.StoredFile} (sent as they are), or null (404). A GET that no route answers is
 * served from the stored files; anything else is 404.
 */
public final class Backend {

	/** Where the seed is read from: the project root is the working directory of tests and start. */
	public static final String SEED_PATH = "stubs/stub/backend/seed.json";

	/** The session cookie's name. */
	public static final String SESSION_COOKIE = "PHPSESSID";

	/** Answers one request. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** One request as a handler sees it. */
	public static final class Request {
		public final String method;
		public final String path;
		/** Query string, url-encoded form and multipart text fields, by name. */
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		/** Multipart file fields, by field name. */
		public final Map<String, Store.StoredFile> files = new LinkedHashMap<String, Store.StoredFile>();
		public final Store.Session session;

		Request(String method, String path, Store.Session session) {
			this.method = method;
			this.path = path;
			this.session = session;
		}

		public String param(String name) {
			return params.get(name);
		}

		/** The session's logged-in user, null before a login. */
		public JSONObject user() {
			return session.user;
		}
	}

	public final Store store;

	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private HttpServer server;

	public Backend() {
		store = new Store(new File(SEED_PATH));
		routes();
	}

	/** Every area's routes. */
	private void routes() {
		UploadRoutes.register(this);
		UserRoutes.register(this);
		MessageRoutes.register(this);
		HangyeRoutes.register(this);
		ManagerRoutes.register(this);
		MeRoutes.register(this);
		DynamicRoutes.register(this);
		SettingRoutes.register(this);
	}

	/** Registers a handler for a path, or for every path under "prefix/" when it ends in "/*". */
	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::exchange);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** "127.0.0.1:PORT", the host part of the server's URLs. */
	public String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT". */
	public String url() {
		return "http://" + host();
	}

	/** The answer of a request that went well: {"status":"0","msg":"","data":data}. */
	public static JSONObject ok(Object data) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", "0");
		answer.put("msg", "");
		answer.put("data", data);
		return answer;
	}

	/** The answer of a refused request: {"status":"<status>","msg":msg}. */
	public static JSONObject fail(int status, String msg) {
		JSONObject answer = new JSONObject(true);
		answer.put("status", String.valueOf(status));
		answer.put("msg", msg);
		return answer;
	}

	private void exchange(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Store.Session session;
			synchronized (store) {
				session = store.sessions.get(sessionCookie(exchange));
				if (session == null) {
					session = new Store.Session(UUID.randomUUID().toString().replace("-", ""));
					store.sessions.put(session.id, session);
					exchange.getResponseHeaders().add("Set-Cookie",
							SESSION_COOKIE + "=" + session.id + "; path=/");
				}
			}
			Request request = new Request(exchange.getRequestMethod(), path, session);
			parseForm(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8.name(), request.params);
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && body.length > 0) {
				String lower = contentType.toLowerCase();
				if (lower.startsWith("application/x-www-form-urlencoded")) {
					String charset = headerParam(contentType, "charset");
					if (charset == null) {
						charset = StandardCharsets.UTF_8.name();
					}
					parseForm(new String(body, StandardCharsets.ISO_8859_1), charset, request.params);
				} else if (lower.startsWith("multipart/form-data")) {
					parseMultipart(body, headerParam(contentType, "boundary"), request);
				}
			}

			Handler handler = findRoute(path);
			Object answer;
			synchronized (store) {
				if (handler != null) {
					answer = handler.handle(request);
				} else if ("GET".equals(request.method)) {
					answer = storedFile(path.substring(1));
				} else {
					answer = null;
				}
			}
			send(exchange, path, answer);
		} catch (Exception e) {
			e.printStackTrace();
			byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, text.length);
			exchange.getResponseBody().write(text);
		} finally {
			exchange.close();
		}
	}

	private Handler findRoute(String path) {
		Handler handler = routes.get(path);
		String prefix = path;
		while (handler == null && prefix.lastIndexOf('/') > 0) {
			prefix = prefix.substring(0, prefix.lastIndexOf('/'));
			handler = routes.get(prefix + "/*");
		}
		return handler;
	}

	/**
	 * A stored file by its path. The app asks for a picture's thumbnail as "s" + its name
	 * (AppHelper.toThumbnailUrl: "1001.jpg" → "s1001.jpg"); the stand-in makes no thumbnails and
	 * serves the picture itself.
	 */
	private Store.StoredFile storedFile(String path) {
		Store.StoredFile file = store.files.get(path);
		int slash = path.lastIndexOf('/') + 1;
		if (file == null && path.startsWith("s", slash)) {
			file = store.files.get(path.substring(0, slash) + path.substring(slash + 1));
		}
		return file;
	}

	private static void send(HttpExchange exchange, String path, Object answer) throws IOException {
		byte[] bytes;
		String type;
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		} else if (answer instanceof JSON) {
			bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else if (answer instanceof String) {
			bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else if (answer instanceof Store.StoredFile) {
			bytes = ((Store.StoredFile) answer).bytes;
			type = ((Store.StoredFile) answer).contentType;
		} else {
			bytes = (byte[]) answer;
			type = URLConnection.guessContentTypeFromName(path);
		}
		exchange.getResponseHeaders().add("Content-Type",
				type != null ? type : "application/octet-stream");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}

	private static String sessionCookie(HttpExchange exchange) {
		List<String> headers = exchange.getRequestHeaders().get("Cookie");
		if (headers != null) {
			for (String header : headers) {
				for (String cookie : header.split(";")) {
					String[] pair = cookie.trim().split("=", 2);
					if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
						return pair[1];
					}
				}
			}
		}
		return null;
	}

	/** A parameter of a header value, e.g. boundary of "multipart/form-data; boundary=xyz". */
	private static String headerParam(String header, String name) {
		Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + name + "=(\"([^\"]*)\"|[^;\\s]*)")
				.matcher(header);
		if (!m.find()) {
			return null;
		}
		return m.group(2) != null ? m.group(2) : m.group(1);
	}

	private static void parseForm(String form, String charset, Map<String, String> params)
			throws UnsupportedEncodingException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], charset),
					kv.length > 1 ? URLDecoder.decode(kv[1], charset) : "");
		}
	}

	/** Fields with a filename go to request.files, the others to request.params. */
	private static void parseMultipart(byte[] body, String boundary, Request request) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			int headersEnd = indexOf(body, headerEnd, start);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
			String name = null;
			String filename = null;
			String type = null;
			for (String line : headers.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					name = headerParam(line, "name");
					filename = headerParam(line, "filename");
				} else if (lower.startsWith("content-type:")) {
					type = line.substring("content-type:".length()).trim();
				}
			}
			if (name != null) {
				if (filename != null) {
					String guessed = URLConnection.guessContentTypeFromName(filename);
					request.files.put(name, new Store.StoredFile(filename,
							guessed != null ? guessed : type, data));
				} else {
					request.params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
