// Stand-in for the app's company server and its speed-test server, which cannot be reached here.
// Runs on this machine:  java stubs/server/DDStubServer.java 8787   (from the project's root)
//   POST /config    {"configKey": K}  -> {"code":200,"message":"ok","data": stubs/server/data/K.json}, 404 for an unknown key
//   POST /feedback  {"content","contact"} -> stored; {"code":200,"message":"ok","data":"ok"}
//   GET  /feedback  -> the stored feedback bodies as a JSON array
//   GET  /page/K    -> stubs/server/pages/K.html
//   GET  /ping      -> "pong";  GET /download?bytes=N -> N bytes
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DDStubServer {
    static final Path ROOT = Paths.get("stubs", "server");
    /** Every feedback body received, oldest first. */
    public static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    private static final Pattern CONFIG_KEY = Pattern.compile("\"configKey\"\\s*:\\s*\"([A-Za-z0-9_]+)\"");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("DDStubServer on http://127.0.0.1:" + args[0] + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/config", ex -> {
            Matcher m = CONFIG_KEY.matcher(body(ex));
            Path file = m.find() ? ROOT.resolve("data").resolve(m.group(1) + ".json") : null;
            if (file != null && Files.exists(file)) {
                String data = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                reply(ex, 200, "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
            } else {
                reply(ex, 200, "{\"code\":404,\"message\":\"unknown configKey\",\"data\":null}");
            }
        });
        server.createContext("/feedback", ex -> {
            if ("POST".equals(ex.getRequestMethod())) {
                FEEDBACK.add(body(ex));
                reply(ex, 200, "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}");
            } else {
                synchronized (FEEDBACK) {
                    reply(ex, 200, "[" + String.join(",", FEEDBACK) + "]");
                }
            }
        });
        server.createContext("/page/", ex -> {
            String key = ex.getRequestURI().getPath().substring("/page/".length());
            Path file = ROOT.resolve("pages").resolve(key + ".html");
            if (key.matches("[A-Za-z0-9_]+") && Files.exists(file)) {
                reply(ex, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "not found");
            }
        });
        server.createContext("/ping", ex -> reply(ex, 200, "pong"));
        server.createContext("/download", ex -> {
            String query = ex.getRequestURI().getQuery();
            long bytes = query != null && query.startsWith("bytes=") ? Long.parseLong(query.substring(6)) : 0;
            ex.sendResponseHeaders(200, bytes);
            byte[] chunk = new byte[64 * 1024];
            try (OutputStream out = ex.getResponseBody()) {
                for (long left = bytes; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            }
        });
        server.start();
        return server;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", text.startsWith("{") || text.startsWith("[")
                ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
