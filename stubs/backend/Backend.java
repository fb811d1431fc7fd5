// Stand-in for the app's server: an in-memory HTTP backend on 127.0.0.1 answering {code, msg, info}.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;

/** Routes come from every class backend.*Routes implementing Area, found on the class path. */
public class Backend {

    /** One area of the server: registers its paths. */
    public interface Area {
        void register(Backend backend);
    }

    /** Answers one request; returns the whole body (use ok/fail). */
    public interface Route {
        JSONObject handle(Req req) throws Exception;
    }

    /** An uploaded file part. */
    public static class Upload {
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    /** A parsed request: form fields, files, the store. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public Store store;
        public Backend backend;

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in account named by uid; null when missing. */
        public JSONObject user() {
            return store.account(getInt("uid", 0));
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Upload> served = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private HttpServer server;
    private int port;

    public Backend() {
        for (Area area : findAreas()) area.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Backend backend = new Backend();
        System.out.println("backend on http://127.0.0.1:" + backend.start(port) + "/");
    }

    /** Starts on 127.0.0.1:port (0 = a free port); returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public Store store() {
        return store;
    }

    /** The address to give the app, e.g. http://127.0.0.1:8765/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Adds a path (case is ignored, as the app mixes "index/" and "Index/"). */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(), route);
    }

    /** Keeps an upload and returns the URL it is served back under. */
    public String serve(Upload upload) {
        String id = store.nextId() + "_" + upload.name.replaceAll("[^A-Za-z0-9._-]", "_");
        served.put(id, upload);
        return baseUrl() + "files/" + id;
    }

    /** The answer for a request without a usable user (null when req.user() is there). */
    public static JSONObject needUser(Req req) {
        if (req.get("token").isEmpty()) return fail("用户效验串不能为空");
        if (req.user() == null) return answer(-1, "登录已失效，请重新登录", "");
        return null;
    }

    public static JSONObject ok(Object info) {
        return answer(1, "成功", info);
    }

    public static JSONObject fail(String msg) {
        return answer(0, msg, "");
    }

    public static JSONObject answer(int code, String msg, Object info) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("msg", msg);
        body.put("info", info);
        return body;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                Upload file = served.get(path.substring(6));
                if (file == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, file.contentType, file.bytes);
                return;
            }
            Route route = routes.get(path.toLowerCase());
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex);
            req.path = path;
            JSONObject body;
            synchronized (store) {
                body = route.handle(req);
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.store = store;
        req.backend = this;
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req.params);
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataStart = headersEnd + 4, dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = null, filename = null, ctype = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    Upload up = new Upload();
                    up.name = filename;
                    up.contentType = ctype;
                    up.bytes = data;
                    req.files.put(name, up);
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Every backend.*Routes class implementing Area, from the class path (directory or jar). */
    private static List<Area> findAreas() {
        List<Area> areas = new ArrayList<>();
        try {
            Enumeration<URL> roots = Backend.class.getClassLoader().getResources("backend");
            Set<String> names = new TreeSet<>();
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    if (files != null) for (String f : files) names.add(f);
                } else if ("jar".equals(url.getProtocol())) {
                    Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith("backend/") && n.indexOf('/', 8) < 0) names.add(n.substring(8));
                    }
                }
            }
            for (String n : names) {
                if (!n.endsWith("Routes.class")) continue;
                Class<?> c = Class.forName("backend." + n.substring(0, n.length() - 6));
                if (Area.class.isAssignableFrom(c)) areas.add((Area) c.getDeclaredConstructor().newInstance());
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load backend areas", e);
        }
        return areas;
    }
}
