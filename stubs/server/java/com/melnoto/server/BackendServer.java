package com.melnoto.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend replacement: a small server for the app's one backend (MyApi.Get/Post and the full
 * URLs that screens build, /v2/<endpoint>/<id>, and the avatar upload /image/v2/imageUpload), and for
 * its photo hosts: a GET of any other path answers a picture, the uploaded one under the path that
 * imageUpload returned, else a small PNG of one colour per path, drawn here. It keeps
 * its state in memory, seeded at start from seed.json, and does the work itself: accounts with verify
 * codes (printed to the log) and tokens (header melnoto_token, read back from Authorization: Bearer),
 * catalogue, favourites, cart, orders with coupons, comments, study history and messages. No payment
 * ever completes. Point the app at it with the system property api.server=http://127.0.0.1:<port>,
 * and its image requests with the JVM's proxy settings http.proxyHost=127.0.0.1, http.proxyPort=<port>.
 */
public class BackendServer {
    private final HttpServer http;
    private final Store store;
    private final Api api;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts a server with fresh seed data on the port (0 = any free port). */
    public static BackendServer start(int port) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer server = new BackendServer(http, new Store(seed));
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verify code generated for the mobile (also printed to the log), or null. */
    public String verifyCode(String mobile) {
        synchronized (store) {
            return store.codes.get(mobile);
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[backend] listening on http://127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && !path.contains("/v2/")) {
            send(ex, path.endsWith(".jpg") ? "image/jpeg" : "image/png", image(path));
            return;
        }
        byte[] out;
        String token = null;
        try {
            Api.Request r = request(ex);
            JsonObject reply;
            synchronized (store) {
                reply = api.handle(r);
            }
            token = r.newToken;
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            out = Api.reply("500", String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (token != null) ex.getResponseHeaders().add("melnoto_token", token);
        send(ex, "application/json; charset=utf-8", out);
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A picture: the one uploaded under this path, else a 64 x 64 PNG of the path's own colour. */
    private byte[] image(String path) throws IOException {
        byte[] out;
        synchronized (store) {
            out = store.images.get(path);
        }
        if (out == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            out = png.toByteArray();
        }
        return out;
    }

    private Api.Request request(HttpExchange ex) throws IOException {
        Api.Request r = new Api.Request();
        String path = ex.getRequestURI().getPath();
        int v2 = path.indexOf("/v2/");
        String rest = v2 < 0 ? path.substring(1) : path.substring(v2 + 4);
        for (String key : Api.KEYS) {
            if (rest.equals(key) || rest.startsWith(key + "/")) r.key = key;
        }
        String[] segs = rest.split("/");
        if (r.key == null) r.key = segs[0];
        r.args.addAll(Arrays.asList(segs).subList(r.key.split("/").length, segs.length));
        r.params = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            r.token = auth.substring(7).trim();
            synchronized (store) {
                Integer id = store.tokens.get(r.token);
                r.user = id == null ? null : store.users.get(id);
            }
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Reads the text parts as fields; a file part gives its bytes under its part name. */
    private static void multipart(byte[] body, String boundary, Api.Request into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (name == null) continue;
            if (file != null) {
                into.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                into.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) at = headers.indexOf(";" + name + "=\"");
        if (at < 0) return null;
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
