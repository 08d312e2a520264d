/*
 * Builds a multipart/form-data body in memory. Text fields are written first, in the order they
 * were put, followed by file and stream parts in the order they were added. Each part opens with a
 * boundary line, and the whole body ends with the boundary followed by "--". getEntity reads every
 * file and stream fully into a byte array. It returns that array as an entity whose Content-Type
 * names the same boundary.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.entity;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data 请求体：文本字段与文件（或输入流）字段
 */
public class MultipartRequestParams {
    private static final String CRLF = "\r\n";

    /**
     * LinkedHashMap keeps text fields in put order. Putting an existing key replaces its value but
     * keeps its original position.
     */
    protected final Map<String, String> stringParams = new LinkedHashMap<>();
    /**
     * A list, so the same key can appear in several file parts.
     */
    protected final List<FilePart> fileParams = new ArrayList<>();
    /**
     * Random for each instance, so each body gets its own boundary, which is very unlikely to
     * appear inside the content.
     */
    protected final String boundary = "----AFiyFrame" + UUID.randomUUID().toString().replace("-", "");

    protected static class FilePart {
        final String key;
        final String fileName;
        final File file;
        final InputStream stream;

        FilePart(String key, String fileName, File file, InputStream stream) {
            this.key = key;
            this.fileName = fileName;
            this.file = file;
            this.stream = stream;
        }
    }

    public MultipartRequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null)
            stringParams.put(key, value);
    }

    public void put(String key, File file) {
        // A null key or a null file is silently ignored. The name comes from the File, and the
        // file itself is not read until getEntity.
        if (key != null && file != null)
            fileParams.add(new FilePart(key, file.getName(), file, null));
    }

    public void put(String key, InputStream stream, String name) {
        // A null name falls back to the key. getEntity reads the stream to its end and closes it,
        // so a second getEntity call would fail on that part.
        if (key != null && stream != null)
            fileParams.add(new FilePart(key, name == null ? key : name, null, stream));
    }

    /**
     * 组装好的请求体（Content-Type 带 boundary）
     */
    public HttpEntity getEntity() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> en : stringParams.entrySet()) {
                write(out, "--" + boundary + CRLF);
                write(out, "Content-Disposition: form-data; name=\"" + en.getKey() + "\"" + CRLF);
                write(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
                // Each value ends with CRLF before the next boundary line. For a field a=1 this
                // writes "--" plus the boundary, the Content-Disposition line naming "a", the
                // content type, a blank line, then "1".
                write(out, en.getValue() + CRLF);
            }
            for (FilePart part : fileParams) {
                write(out, "--" + boundary + CRLF);
                write(out, "Content-Disposition: form-data; name=\"" + part.key + "\"; filename=\"" + part.fileName + "\"" + CRLF);
                write(out, "Content-Type: application/octet-stream" + CRLF + CRLF);
                // Files are opened only here, when the body is built. Every stream is closed in
                // finally, even if reading fails partway through.
                InputStream in = part.file != null ? new FileInputStream(part.file) : part.stream;
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1)
                        out.write(buf, 0, n);
                } finally {
                    in.close();
                }
                write(out, CRLF);
            }
            write(out, "--" + boundary + "--" + CRLF);
        } catch (IOException e) {
            // A missing file or a read error is rethrown unchecked, so getEntity declares no
            // checked exception.
            throw new IllegalStateException("multipart body", e);
        }
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        // This boundary must be the same one written into the body above, or the server cannot
        // split the parts.
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        // All header text and field values are encoded as UTF-8.
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
