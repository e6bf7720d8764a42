package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, the servers at http://203.0.113.x:8081 that the code names: a
 * small HTTP server on the JDK's com.sun.net.httpserver, on this machine's loopback. The app's
 * HttpHelper sends every request here (its server setting), keeping the path and query.
 *
 * Each endpoint works from what the app sends: the path, the query parameters and, for a POST,
 * the form fields (the fields of the Moudle the app posts). It answers JSON in the shape of the
 * bean the caller parses. State lives in memory, seeded at start from data.json beside this file.
 *
 * Runs on its own with: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 */
public class StubServer {

    /** The server setting that HttpHelper reads; the stand-in listens on its port. */
    public static final String BASE = System.getProperty("xdzx.server", "http://127.0.0.1:8081");
    public static final int PORT = java.net.URI.create(BASE).getPort();

    /** An endpoint: the request's query and form fields in, the answer (turned into JSON) out. */
    public interface Endpoint {
        Object answer(Map<String, String> params);
    }

    private static StubServer running;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Files stored by an upload (a PUT, or an endpoint's store), served back at their path. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** The one placeholder image served for every image URL under /img/. */
    private final byte[] placeholder = placeholder();
    /** The whole state: data.json as loaded, changed by the endpoints. */
    final JSONObject data;
    final Accounts accounts;

    private StubServer(int port) throws IOException {
        data = JSON.parseObject(read(StubServer.class.getResourceAsStream("/data.json")).replace("http://127.0.0.1:8081", BASE));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        accounts = new Accounts(this);
        new Start(this);
        new Games(this);
        new Forums(this);
        new Messages(this);
        new News(this);
        new Trading(this);
        new Tribes(this);
        new TribeManagement(this);
        new My(this);
        server.start();
    }

    /** Starts the server on PORT, once per JVM; later calls return the same server. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(PORT);
            } catch (BindException e) {
                throw new IllegalStateException("port " + PORT + " is taken: is another server stand-in running?", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("server stand-in on " + BASE);
        }
        return running;
    }

    public static void main(String[] args) {
        start();
    }

    /** Serves the given path; the host of the URL the app wrote does not matter. */
    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The accounts part: its codes "sent" by SMS can be read like a phone would. */
    public Accounts accounts() {
        return accounts;
    }

    /** The state, for a test that sets up what the server holds. */
    public JSONObject data() {
        return data;
    }

    /** Keeps a file under the path, and answers the URL it is served at. */
    synchronized String store(String path, byte[] bytes) {
        files.put(path, bytes);
        return BASE + path;
    }

    /**
     * Sends a chat message from the backend (a conversation such as sanzang_follow) to a user,
     * through the chat stand-in in this JVM: a text message with the bean as its "jsonObject"
     * attribute (and a notice's "messageType" and "serviceId", the game or package it links to).
     */
    public void chat(String toUserId, String from, Object jsonObject) {
        JSONObject bean = (JSONObject) JSON.toJSON(jsonObject);
        EMMessage message = EMMessage.createReceiveMessage(from, toUserId, bean.toJSONString());
        message.setAttribute("jsonObject", bean.toJSONString());
        for (String key : new String[]{"messageType", "serviceId"}) {
            if (bean.containsKey(key)) {
                message.setAttribute(key, bean.getString(key));
            }
        }
        EMClient.getInstance().chatManager().receiveMessage(toUserId, message);
    }

    /** Rows in a page of a list that the app pages. */
    static final int ROWS = 10;

    /** The page the app asks for (query "page", from 1; the first when not sent) of ROWS rows. */
    static <T> List<T> page(List<T> rows, Map<String, String> query) {
        int page = query.get("page") == null ? 1 : Integer.parseInt(query.get("page"));
        int from = Math.min((page - 1) * ROWS, rows.size());
        return rows.subList(from, Math.min(from + ROWS, rows.size()));
    }

    /** The first object of the list (none when there is no list) whose field holds the value. */
    static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; list != null && value != null && i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The answer every bean understands: BaseBean's message. */
    static Map<String, Object> message(String message) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("message", message);
        return answer;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            // A test sets "storeDown" in the state for an object store that refuses uploads.
            boolean down = data.getBooleanValue("storeDown");
            if (!down) {
                store(path, readBytes(exchange.getRequestBody()));
            }
            send(exchange, down ? 503 : 200, "text/plain", new byte[0]);
            return;
        }
        byte[] file;
        synchronized (this) {
            file = files.get(path);
        }
        if (file != null || path.startsWith("/img/")) {
            send(exchange, 200, file != null ? "application/octet-stream" : "image/png", file != null ? file : placeholder);
            return;
        }
        Map<String, String> params = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            decode(read(exchange.getRequestBody()), params);
        }
        Endpoint endpoint = endpoints.get(path);
        int status;
        String body;
        if (endpoint == null) {
            status = 404;
            body = JSON.toJSONString(message("no such endpoint: " + path));
        } else {
            synchronized (this) {
                body = JSON.toJSONString(endpoint.answer(params));
            }
            status = 200;
        }
        System.out.println("server stand-in: " + exchange.getRequestMethod() + " " + path + " " + params + " -> " + status + " " + body);
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small plain grey square. */
    private static byte[] placeholder() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x9E9E9E));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void decode(String raw, Map<String, String> params) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
