package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HexFormat;

/**
 * Stand-in for Aliyun OSS, the object storage the app uploads short videos to, and for the backend's
 * route that hands out its temporary keys: {@code Resource/stsToken} answers in the STS form the OSS
 * SDK reads (StatusCode, AccessKeyId, AccessKeySecret, SecurityToken, Expiration), not in the app's
 * envelope. The app's storage endpoint is the backend's own address; that host is an IP address, so
 * the SDK names the bucket in the path: objects are PUT to and read from /BUCKET/KEY. A PUT carrying
 * the issued security token is kept and answered as OSS does, 200 with the ETag (the MD5, upper-case hex).
 */
final class Oss {

    private static final String TOKEN = "local-sts-token";

    private Oss() {
    }

    /** Answers the token route and the object storage's requests; false for any other request. */
    static boolean answer(HttpExchange ex, String path, Db db) throws IOException {
        String key = path.substring(1);
        String method = ex.getRequestMethod();
        if (key.equalsIgnoreCase("Resource/stsToken")) {
            JsonObject t = new JsonObject();
            t.addProperty("StatusCode", 200);
            t.addProperty("AccessKeyId", "STS.local");
            t.addProperty("AccessKeySecret", "local-secret");
            t.addProperty("SecurityToken", TOKEN);
            t.addProperty("Expiration", Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString());
            Server.send(ex, 200, "application/json; charset=utf-8", Server.GSON.toJson(t).getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("PUT") && !TOKEN.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            Server.send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>InvalidAccessKeyId</Code>"
                    + "<Message>The security token you provided is invalid.</Message></Error>").getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("PUT")) {
            byte[] body = Server.readAll(ex.getRequestBody());
            db.objects.put(key, body);
            ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(md5(body)) + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
            Server.send(ex, 200, "application/octet-stream", new byte[0]);
        } else if (method.equals("GET") && db.objects.containsKey(key)) {
            String type = URLConnection.guessContentTypeFromName(key);
            Server.send(ex, 200, type != null ? type : "application/octet-stream", db.objects.get(key));
        } else {
            return false;
        }
        return true;
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
