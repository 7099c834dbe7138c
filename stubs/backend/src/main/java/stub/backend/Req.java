// Stand-in for the app's backend, used for running and testing the app here: one HTTP request, read whole.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A request with its query and its form or JSON body fields merged into p (a repeated key becomes an array). */
final class Req {
    final HttpExchange ex;
    final String method;
    /** The path without its leading slash, e.g. "v2/star/login", as the app's URL constants write it. */
    final String path;
    /** The server's base URL, with a trailing slash. */
    final String base;
    final byte[] body;
    final JsonObject p = new JsonObject();

    Req(HttpExchange ex, String base) throws IOException {
        this.ex = ex;
        this.base = base;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        body = readAll(ex.getRequestBody());
        addForm(ex.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) p.add(e.getKey(), e.getValue());
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            addForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The header's value, or "" when the request has none. */
    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    void send(int status, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.flush();
        }
    }

    private void addForm(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            JsonPrimitive value = new JsonPrimitive(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            JsonElement old = p.get(key);
            if (old == null) {
                p.add(key, value);
            } else {
                JsonArray all = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                if (!old.isJsonArray()) all.add(old);
                all.add(value);
                p.add(key, all);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
