/*
 * Builds an okhttp3.Request from the url, headers and parameters inherited from IOkRequest. A GET
 * has no body and uses the url exactly as given. A POST sends a form-urlencoded body. If any
 * parameter is a File or a byte[], all parameters go into one multipart/form-data body instead.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest;

import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest.IOkRequest;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 返回字符串的 OkHttp 请求：GET 的参数已在地址中；POST 的参数为表单字段，
 * 含 File / byte[] 参数时改为 multipart
 */
public class StringRequest extends IOkRequest {
    /**
     * Content type used for file and byte[] parts.
     */
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    protected IRequest.HttpRequestMode mode;

    public StringRequest(String url, IRequest.HttpRequestMode mode) {
        super(url);
        this.mode = mode;
    }

    @Override
    public Request getRequestBody() {
        Request.Builder builder = new Request.Builder().url(url);
        // Each map entry becomes one header, added with addHeader.
        for (Map.Entry<String, String> en : headers.entrySet())
            builder.addHeader(en.getKey(), en.getValue());
        // Every mode other than GET is sent as POST.
        if (mode == IRequest.HttpRequestMode.GET)
            return builder.get().build();
        return builder.post(body()).build();
    }

    private RequestBody body() {
        boolean multipart = false;
        // A single binary value anywhere in the map switches the whole body to multipart. Text
        // parameters then travel as plain form-data parts.
        for (Object v : parameter.values()) {
            if (v instanceof File || v instanceof byte[]) {
                multipart = true;
                break;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> en : parameter.entrySet()) {
                // Null values are skipped. Others go through String.valueOf, so 12 is sent as "12"
                // and an object is sent as its toString().
                if (en.getValue() != null)
                    form.add(en.getKey(), String.valueOf(en.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> en : parameter.entrySet()) {
            Object v = en.getValue();
            if (v instanceof File) {
                File f = (File) v;
                // The part uses the file's own name as its filename. OkHttp reads the file when it
                // writes the body, not at this point.
                mb.addFormDataPart(en.getKey(), f.getName(), RequestBody.create(OCTET, f));
            } else if (v instanceof byte[]) {
                // A byte[] has no file name of its own, so the parameter key is used as the
                // filename as well.
                mb.addFormDataPart(en.getKey(), en.getKey(), RequestBody.create(OCTET, (byte[]) v));
            } else if (v != null) {
                mb.addFormDataPart(en.getKey(), String.valueOf(v));
            }
        }
        return mb.build();
    }
}
