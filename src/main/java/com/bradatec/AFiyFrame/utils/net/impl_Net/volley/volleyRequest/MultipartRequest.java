/*
 * A Volley POST request that sends a multipart body built from the files, strings and streams
 * collected in MultipartRequestParams, and returns the reply as a string. getBody builds the
 * entity and keeps it, so getBodyContentType can report its multipart content type.
 * parseNetworkResponse decodes the body with the charset from the response headers. It records the
 * status and headers for mHttpClassTemp readers and stores any Set-Cookie value under "Cookie".
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.entity.MultipartRequestParams;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;
import com.bradatec.AFiyFrame.utils.net.net_Comm.TimeOutConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

public class MultipartRequest extends Request<String> implements mHttpClassTemp {
    private Response.Listener<String> mListener;
    private MultipartRequestParams params = null;
    private HttpEntity httpEntity = null;
    public int statusCode = -1;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        params = new MultipartRequestParams();
        // The timeout comes from TimeOutConfig, with zero retries and a backoff multiplier of 1.0,
        // so a failed upload is not sent again.
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.MultipartTimeOut, 0, 1.0F));
        mListener = listener;
    }

    /**
     * This constructor creates no params and no success listener. getBody then returns an empty
     * body, and deliverResponse passes nothing on.
     */
    public MultipartRequest(String url, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.MultipartTimeOut, 0, 1.0F));
    }

    public void put(String key, File file) {
        params.put(key, file);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, InputStream stream, String name) {
        params.put(key, stream, name);
    }

    /**
     * 字节数组转为输入流
     */
    public void put(String key, byte streamBytes[], String name) {
        InputStream inputStream = new ByteArrayInputStream(streamBytes);
        params.put(key, inputStream, name);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With params null, the stream stays empty and the body is zero bytes long.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (params != null) {
            // The entity is kept so getBodyContentType can read its content type.
            httpEntity = params.getEntity();

            try {
                // On a write failure the request fails instead of sending a partial body.
                httpEntity.writeTo(bos);
            } catch (IOException e) {
                e.printStackTrace();
                MLog.d("IOException writing to ByteArrayOutputStream");
                throw new AuthFailureError("IOException writing to ByteArrayOutputStream");
            }

            // Logs the serialized size, such as 0 for an empty entity.
            MLog.d("bodySize is :" + bos.size());
        }

        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Volley's parseCharset uses the Content-Type header's charset and falls back to
            // ISO-8859-1 when none is given.
            String parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Replaces the initially empty map with the raw response headers so ResponseHeadres
            // returns them; a Set-Cookie value is then saved for later requests.
            headers = response.headers;
            statusCode = response.statusCode;

            // 保存服务器返回的cookie
            if (headers != null && headers.containsKey("Set-Cookie"))
                SpfUtils.getInstance().Save("Cookie", headers.get("Set-Cookie"));


            return Response.success(parsed,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // An unsupported charset becomes a ParseError that Volley delivers to the error
            // listener.
            return Response.error(new ParseError(response));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // Null when the error-only constructor was used; the parsed string is then dropped.
        if(mListener!=null)
        mListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null or empty default is replaced with a new HashMap, so the result is always a
        // HashMap-backed map that callers can add to.
        Map<String, String> headers = super.getHeaders();
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }


    @Override
    public String getBodyContentType() {
        // Until getBody has built the entity, Volley's default content type is returned.
        if (httpEntity == null) {
            return super.getBodyContentType();
        }
        MLog.e("aaaaa", "volley,getBodyContentType=" + httpEntity.getContentType().getValue());
        return httpEntity.getContentType().getValue();
    }

    /**
     * 获取response 请求的返回状态码
     *
     * @return
     */
    public int getStusCode() {
        // Stays -1 until a response has been parsed.
        return statusCode;
    }

    /**
     * 响应头
     */
    public Map<String, String> headers = new HashMap<String, String>();


    /**
     * 获取response 请求的返回封包
     *
     * @return
     */
    public Map<String, String> ResponseHeadres() {
        // Empty until parseNetworkResponse replaces it with the response's headers.
        return headers;
    }


}
