/*
 * Volley string request that, like the JSON variant, uses the shared string timeout with no
 * retries. During parsing it records the status code and response headers and saves any Set-Cookie
 * value under "Cookie", then it clears the headers once Volley finishes. Request headers are
 * Volley's defaults because getHeaders is not overridden.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;
import com.bradatec.AFiyFrame.utils.net.net_Comm.TimeOutConfig;

import java.util.HashMap;
import java.util.Map;

public class mStringRequest extends StringRequest implements mHttpClassTemp {
    public mStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.StringTimeOut, 0, 1));
    }

    public mStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.StringTimeOut, 0, 1));
    }

    /**
     * -1 means no network response has been parsed yet.
     */
    public int statusCode = -1;

    public int getStusCode() {
        return statusCode;
    }

    /**
     * Holds the response headers, replacing this empty map once parsing has run.
     */
    public Map<String, String> headers = new HashMap<>();

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        headers = response.headers;
        statusCode = response.statusCode;
        if (headers != null && headers.containsKey("Set-Cookie")) {
            SpfUtils.getInstance().Save("Cookie", headers.get("Set-Cookie"));
        }
        return super.parseNetworkResponse(response);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // ResponseHeadres returns null after this, so read the headers inside the response
        // callback, which Volley delivers before finishing.
        headers = null;
    }

    @Override
    public Map<String, String> ResponseHeadres() {
        return headers;
    }

}
