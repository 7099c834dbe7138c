// Stand-in for the app's backend, used for running and testing the app here: the Aliyun OSS bucket the app uploads to.
package stub.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues STS credentials (GET_OSS_STS), takes PutObject requests signed with them (OSS signature V1:
 * "Authorization: OSS id:signature" plus x-oss-security-token), keeps the objects and serves them back on GET.
 * The bucket is addressed path style (/snail-file/key) or by host (Host: snail-file.host).
 */
final class Oss {
    static final String BUCKET = "snail-file";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /** AccessKeyId -> {AccessKeySecret, SecurityToken, expiry in epoch seconds}. */
    private final Map<String, String[]> keys = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** New credentials, valid for an hour, as the STS reply the app parses (StsEntity). */
    JsonObject issue() {
        String id = "STS." + random(16), secret = random(30), token = random(64);
        Instant expiry = Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS);
        keys.put(id, new String[]{secret, token, String.valueOf(expiry.getEpochSecond())});
        return Api.obj("AssumedRoleUser", Api.obj("Arn", "acs:ram::0:role/" + BUCKET + "-upload/app", "AssumedRoleId", "0:app"),
                "Credentials", Api.obj("AccessKeyId", id, "AccessKeySecret", secret, "Expiration", expiry.toString(), "SecurityToken", token),
                "RequestId", UUID.randomUUID().toString().toUpperCase(Locale.ROOT));
    }

    /** The object key when the request is addressed to the bucket, else null. */
    static String key(Req r) {
        if (r.header("Host").startsWith(BUCKET + ".")) return r.path;
        return r.path.startsWith(BUCKET + "/") ? r.path.substring(BUCKET.length() + 1) : null;
    }

    void store(String key, byte[] data, String type) {
        objects.put(key, data);
        types.put(key, type == null || type.isEmpty() ? "application/octet-stream" : type);
    }

    /** Answers a request to the bucket the way OSS does and returns the HTTP status. */
    int handle(Req r, String key) throws IOException {
        Headers out = r.ex.getResponseHeaders();
        out.set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        out.set("Server", "AliyunOSS");
        if ("GET".equals(r.method)) {
            // Reads need no credentials here, whatever the bucket's access rules. A private OSS
            // bucket asks for a signed request on GET too.
            byte[] data = objects.get(key);
            if (data == null) return error(r, 404, "NoSuchKey", "The specified key does not exist.", null);
            out.set("ETag", etag(data));
            r.send(200, types.get(key), data);
            return 200;
        }
        // Only GET and PUT are served here; every other method gets 405. Real OSS also answers
        // HEAD, DELETE and other object calls.
        if (!"PUT".equals(r.method) || key.isEmpty()) {
            return error(r, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", null);
        }
        String[] refused = refusal(r, key);
        if (refused != null) return error(r, 403, refused[0], refused[1], refused.length > 2 ? refused[2] : null);
        // A Content-MD5 header is only part of the signed string and is never compared with the
        // body. OSS rejects a mismatch with InvalidDigest.
        store(key, r.body, r.header("Content-Type"));
        out.set("ETag", etag(r.body));
        out.set("Content-MD5", Base64.getEncoder().encodeToString(digest("MD5", r.body)));
        out.set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(r.body)));
        r.send(200, null, new byte[0]);
        return 200;
    }

    /** {code, message[, string to sign]} when the put does not carry valid credentials, else null. */
    private String[] refusal(Req r, String key) {
        String auth = r.header("Authorization");
        int colon = auth.lastIndexOf(':');
        if (!auth.startsWith("OSS ") || colon < 4) {
            return new String[]{"AccessDenied", "You have no right to access this object because of bucket acl."};
        }
        String[] k = keys.get(auth.substring(4, colon).trim());
        if (k == null) return new String[]{"InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records."};
        if (!k[1].equals(r.header("x-oss-security-token"))) {
            return new String[]{"InvalidSecurityToken", "The security token you provided is invalid."};
        }
        if (Instant.now().getEpochSecond() > Long.parseLong(k[2])) {
            return new String[]{"SecurityTokenExpired", "The security token you provided has expired."};
        }
        // The signed resource ends in the bucket and key alone. Query subresources, which OSS adds
        // to the canonicalized resource, are left out. The Date header is never checked against
        // the clock, while OSS refuses a request too far off with RequestTimeTooSkewed.
        String toSign = r.method + "\n" + r.header("Content-MD5") + "\n" + r.header("Content-Type") + "\n" + r.header("Date") + "\n"
                + ossHeaders(r) + "/" + BUCKET + "/" + key;
        if (!hmacSha1(k[0], toSign).equals(auth.substring(colon + 1).trim())) {
            return new String[]{"SignatureDoesNotMatch",
                    "The request signature we calculated does not match the signature you provided.", toSign};
        }
        return null;
    }

    /** The x-oss- headers, lower case, sorted, one "name:value\n" each. */
    private static String ossHeaders(Req r) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : r.ex.getRequestHeaders().entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) sorted.put(name, String.join(",", e.getValue()).trim());
        }
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) b.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        return b.toString();
    }

    private static int error(Req r, int status, String code, String message, String toSign) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message + "</Message>\n"
                + "  <RequestId>" + r.ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId>\n"
                + "  <HostId>" + escape(r.header("Host")) + "</HostId>\n"
                + (toSign == null ? "" : "  <StringToSign>" + escape(toSign) + "</StringToSign>\n") + "</Error>\n";
        r.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
        return status;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String etag(byte[] data) {
        StringBuilder hex = new StringBuilder("\"");
        for (byte b : digest("MD5", data)) hex.append(String.format("%02X", b));
        return hex.append('"').toString();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacSha1(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 in its reflected form, the checksum OSS returns in x-oss-hash-crc64ecma. */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    private String random(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return b.toString();
    }
}
