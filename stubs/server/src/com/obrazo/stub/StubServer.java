/*
 * Stub server: stands in for every server the driver app talks to (they can't be had here), on loopback.
 * Its state lives in memory, seeded from seed.json beside it; every reply is computed from that state and the request.
 *   BACKEND_PORT  the driver backend (pref ipConfig; OkHttp send types 1 and 2), uploads and files
 *   CALL_PORT     the call service (pref callConfig; send types 3 and 4, /app/…, /pc/…), the /API/… service reached
 *                 through Utils.sendPost (Ciphertext framing, see ApiCipher), uploads and files
 * GpsGrpc.PORT  the gRPC GpsService (pref grpcConfig), see GpsGrpc
 * Both serve /files/…: uploads, and the static files in files/ beside this program.
 * Run it alone with `main`; the tests start it through StubServerListener.
 */
package com.obrazo.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	/** Loopback ports; system properties stub.backend.port and stub.call.port move them. */
	public static final int BACKEND_PORT = Integer.getInteger("stub.backend.port", 18081);
	public static final int CALL_PORT = Integer.getInteger("stub.call.port", 18084);

	/** A route answers one path with the reply's body. */
	interface Route {
		Object handle(Request request) throws Exception;
	}

	/** One HTTP request: query, form or JSON fields, headers and the raw body. */
	static final class Request {
		final String path;
		final Map<String, String> fields = new HashMap<String, String>();
		final JsonObject json;
		final HttpExchange exchange;
		final byte[] body;

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			this.path = exchange.getRequestURI().getPath();
			this.body = readAll(exchange.getRequestBody());
			// the app puts query values in unencoded, so a '+' there is a plus sign
			String query = exchange.getRequestURI().getRawQuery();
			parseForm(query == null ? null : query.replace("+", "%2B"), fields);
			String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			String text = new String(body, StandardCharsets.UTF_8);
			JsonObject parsed = null;
			if (type.contains("json") && text.trim().startsWith("{")) {
				parsed = JsonParser.parseString(text).getAsJsonObject();
			} else if (type.contains("x-www-form-urlencoded")) {
				parseForm(text, fields);
			}
			this.json = parsed;
		}

		/** A field from the query, the form or the JSON body ("" when absent). */
		String get(String name) {
			if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
				JsonElement e = json.get(name);
				return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			}
			String value = fields.get(name);
			return value == null ? "" : value;
		}

		String header(String name) {
			String value = exchange.getRequestHeaders().getFirst(name);
			return value == null ? "" : value;
		}
	}

	private static HttpServer backend;
	private static HttpServer call;
	private static io.grpc.Server grpc;
	static Store store;

	public static void main(String[] args) throws Exception {
		start();
		log("backend on http://127.0.0.1:" + BACKEND_PORT + ", call service on http://127.0.0.1:" + CALL_PORT + ", gRPC on 127.0.0.1:" + GpsGrpc.PORT);
	}

	public static synchronized void start() throws IOException {
		if (backend != null) {
			return;
		}
		reset();
		Map<String, Route> backendRoutes = new LinkedHashMap<String, Route>();
		Map<String, Route> callRoutes = new LinkedHashMap<String, Route>();
		Backend.register(backendRoutes);
		Cars.register(backendRoutes);
		Orders.register(backendRoutes);
		CallService.register(callRoutes);
		Maps.register(backendRoutes, callRoutes);
		Comments.register(backendRoutes, callRoutes);
		CallService.registerBackend(backendRoutes);
		Profile.register(backendRoutes, callRoutes);
		backend = serve(BACKEND_PORT, backendRoutes);
		call = serve(CALL_PORT, callRoutes);
		grpc = GpsGrpc.start();
	}

	public static synchronized void stop() {
		if (backend != null) {
			backend.stop(0);
			call.stop(0);
			grpc.shutdownNow();
			backend = null;
			call = null;
		}
	}

	/** Back to the state of seed.json. */
	public static synchronized void reset() throws IOException {
		store = new Store(seed());
	}

	private static JsonObject seed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/seed.json");
		String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{call}", "http://127.0.0.1:" + CALL_PORT);
		// {day+N} / {day-N}: the date N days from today, so the seeded orders stay current
		Matcher m = Pattern.compile("\\{day([+-]\\d+)\\}").matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).toString());
		}
		m.appendTail(sb);
		return JsonParser.parseString(sb.toString()).getAsJsonObject();
	}

	private static HttpServer serve(int port, final Map<String, Route> routes) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					Request request = new Request(exchange);
					Route route = routes.get(request.path);
					Object reply;
					if (route != null) {
						synchronized (StubServer.class) {
							reply = route.handle(request);
						}
					} else if (request.path.startsWith("/files/") && store.files.containsKey(request.path)) {
						reply = store.files.get(request.path);
					} else if (request.path.startsWith("/files/") && StubServer.class.getResource(request.path) != null) {
						// the static files beside this program (pictures, pages)
						reply = readAll(StubServer.class.getResourceAsStream(request.path));
					} else {
						send(exchange, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
						return;
					}
					if (reply instanceof byte[]) {
						send(exchange, 200, "application/octet-stream", (byte[]) reply);
					} else {
						send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
					}
				} catch (Exception e) {
					log("error on " + exchange.getRequestURI() + ": " + e);
					send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The envelope of the backend and the call service. */
	static JsonObject reply(int code, String msg, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", msg);
		if (data != null) {
			reply.add("data", data);
		}
		return reply;
	}

	static JsonObject ok(String msg, JsonElement data) {
		return reply(0, msg, data);
	}

	static JsonObject fail(String msg) {
		return reply(1, msg, null);
	}

	static void log(String line) {
		System.out.println("[stub-server] " + line);
	}

	static void parseForm(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
