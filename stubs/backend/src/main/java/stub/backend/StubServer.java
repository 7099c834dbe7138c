// Stand-in for the app's backend, used for running and testing the app here: the loopback HTTP server.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's API (every path under v2/, see Api) and its Aliyun OSS uploads (see Oss) on 127.0.0.1,
 * from state it keeps in memory, starting from seed.json. Each request line is logged to System.out.
 */
public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Oss oss = new Oss();
    private final Api api = new Api(oss);
    private final String baseUrl;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on the given loopback port; 0 takes a free one. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL every request builds on, e.g. "http://127.0.0.1:PORT/"; without its trailing slash it is the OSS endpoint. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The records of one state table as JSON text, e.g. "analysis", "locations" or "sms"; "[]" when there is none. */
    public synchronized String table(String name) {
        JsonElement t = api.db.get(name);
        return t == null ? "[]" : t.toString();
    }

    /** Starts a server on the port given as the first argument (default 0) and prints its base URL. */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer listening on " + s.getBaseUrl());
    }

    private void serve(HttpExchange ex) {
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req r = new Req(ex, baseUrl);
            synchronized (this) {
                String key = Oss.key(r);
                if (key != null) {
                    System.out.println(line + " -> " + oss.handle(r, key));
                    return;
                }
                JsonObject reply = r.path.startsWith("v2/") ? api.handle(r) : null;
                int status = reply == null ? 404 : 200;
                if (reply == null) reply = Api.fail(404, "接口不存在: " + r.path);
                System.out.println(line + " -> " + status + " code " + reply.get("code"));
                r.send(status, JSON, reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            System.out.println(line + " -> 500 " + e);
            e.printStackTrace(System.out);
            try {
                byte[] body = Api.fail(500, "服务器错误: " + e).toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", JSON);
                ex.sendResponseHeaders(500, body.length);
                ex.getResponseBody().write(body);
            } catch (IOException | RuntimeException ignored) {
                // the reply had already begun
            }
        } finally {
            ex.close();
        }
    }
}
