package server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The files the local backend's answers point at, made on request: solid-colour PNG images
 * (/img/NAME.png), short WAV tones for lessons and live streams (/media/NAME-30s.wav, /stream/ROOM),
 * plain H5 pages from the data file's "pages" (/h5/NAME.html), company-zone files (/files/NAME) and
 * what users uploaded (/uploads/NAME).
 *
 * They are served on a port of their own (127.0.0.1, started and stopped with the server) by a small
 * HTTP/1.1 responder on a plain socket that writes its header names as real servers do
 * ("Content-Length", "Content-Range"): the JDK's HttpServer writes "Content-length", and the chapter
 * downloader reads the length by that exact name. GET or HEAD, a byte range if asked (206), one
 * request a connection.
 */
final class Media {

    private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /** Starts answering on a free port, from db's state. */
    Media(Db db) throws IOException {
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> answer(s, db));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    return; // closed
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private static void answer(Socket s, Db db) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            String range = null;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                if (h.regionMatches(true, 0, "Range: bytes=", 0, 13)) {
                    range = h.substring(13).trim();
                }
            }
            File f = file(URI.create(request[1]).getPath(), db);
            int status = f.status, from = 0, to = f.body.length - 1;
            if (range != null && status == 200) { // "from-" or "from-to"
                // Only one range of the form "from-" or "from-to" is read here. A suffix range
                // such as "bytes=-500", or a list of ranges, fails to parse, and the connection
                // then closes with no answer. An HTTP server answers such requests, either with
                // the bytes asked for or with the whole file.
                String[] r = range.split("-", 2);
                from = Integer.parseInt(r[0]);
                to = r[1].isEmpty() ? to : Math.min(to, Integer.parseInt(r[1]));
                status = 206;
            }
            String head = "HTTP/1.1 " + status + (status == 206 ? " Partial Content" : status == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + f.type + "\r\nContent-Length: " + (to - from + 1) + "\r\n"
                    + (status == 206 ? "Content-Range: bytes " + from + "-" + to + "/" + f.body.length + "\r\n" : "")
                    + "Accept-Ranges: bytes\r\nConnection: close\r\n\r\n";
            OutputStream out = s.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) {
                out.write(f.body, from, to - from + 1);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent no request
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("end of request");
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    private record File(int status, String type, byte[] body) {
    }

    private static File file(String path, Db db) throws IOException {
        String name = path.substring(path.indexOf('/', 1) + 1);
        int hash = name.hashCode();
        if (path.startsWith("/img/")) {
            return new File(200, "image/png", png(160, 160, 0x404040 | (hash & 0xBFBFBF)));
        } else if (path.startsWith("/media/") || path.startsWith("/stream/")) {
            Matcher m = Pattern.compile("-(\\d+)s").matcher(name);
            int seconds = m.find() ? Integer.parseInt(m.group(1)) : path.startsWith("/stream/") ? 600 : 10;
            return new File(200, "audio/wav", wav(seconds, 220 + Math.floorMod(hash, 440)));
        } else if (path.startsWith("/uploads/") && db.uploads.containsKey(name)) {
            return new File(200, name.endsWith(".png") ? "image/png" : "image/jpeg", db.uploads.get(name));
        } else if (path.startsWith("/files/")) {
            return new File(200, "application/octet-stream", ("File " + name + "\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/h5/")) {
            String key = name.replaceAll("\\.html$", "");
            JsonObject pages = db.settings.getAsJsonObject("pages");
            JsonObject news = key.startsWith("news-") ? db.get("news", key.substring(5)) : null;
            String text = news != null ? Db.str(news, "title") + "\n" + Db.str(news, "content")
                    : pages != null && pages.has(key) ? pages.get(key).getAsString() : key;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + key + "</title></head><body><p>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
            return new File(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return new File(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** An 8-bit mono 8 kHz WAV of a plain tone. */
    static byte[] wav(int seconds, int hz) {
        int rate = 8000;
        int n = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int k = 0; k < n; k++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * k / rate)));
        }
        return b.array();
    }

    /** A w x h PNG of one RGB colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + 3 * w) + 1 + 3 * x;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = d.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
