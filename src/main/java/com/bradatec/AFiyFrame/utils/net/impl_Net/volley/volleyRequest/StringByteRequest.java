/*
 * A Volley request whose result is the raw response bytes, with no decoding. It records the status
 * code and headers for mHttpClassTemp readers and stores any Set-Cookie value under "Cookie".
 * Retries are off. When Volley finishes the request, onFinish clears the listener and headers.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;
import com.bradatec.AFiyFrame.utils.net.net_Comm.TimeOutConfig;

import java.util.Map;

public class StringByteRequest extends Request<byte[]> implements mHttpClassTemp {

    protected Response.Listener<byte[]> mListener;

    public StringByteRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        mListener = listener;
        // The timeout comes from TimeOutConfig, with zero retries and a backoff multiplier of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.StringByteTimeOut, 0, 1.0F));
    }

    /**
     * A GET with no success listener, so deliverResponse drops the bytes.
     */
    public StringByteRequest(String url, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.StringByteTimeOut, 0, 1.0F));
    }


    /**
     * -1 until a response is parsed.
     */
    protected int statusCode = -1;

    /**
     * Null before a response arrives and again after onFinish, so ResponseHeadres can return null.
     */
    public Map<String, String> headers;

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        headers = response.headers;
        statusCode = response.statusCode;

        // 保存服务器返回的cookie
        if (headers != null && headers.containsKey("Set-Cookie"))
            SpfUtils.getInstance().Save("Cookie", headers.get("Set-Cookie"));

        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // After finish, the listener and headers are released, and deliverResponse and
        // ResponseHeadres see null.
        mListener = null;
        headers = null;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        if (mListener != null)
            mListener.onResponse(response);
    }


    /**
     * One headers field serves both this method and ResponseHeadres, so whatever is stored there,
     * including parsed response headers, is returned.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Falls back to the default headers until headers is assigned.
        return this.headers != null ? this.headers : super.getHeaders();
    }

    /**
     * 获取response 请求的返回封包
     *
     * @return
     */
    public Map<String, String> ResponseHeadres() {
        return headers;
    }

    /**
     * 获取response 请求的返回状态码
     *
     * @return
     */
    public int getStusCode() {
        return statusCode;
    }

}
