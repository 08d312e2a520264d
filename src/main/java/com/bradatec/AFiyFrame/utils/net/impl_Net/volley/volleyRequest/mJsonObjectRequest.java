/*
 * Volley request that exchanges JSON objects and records what the server sent back. Each
 * constructor stores the URL and installs a retry policy with the shared JSON timeout, zero
 * retries and a backoff multiplier of 1, so a timeout fails at once. The public headers map first
 * serves as the outgoing request headers. When the response is parsed, that map is replaced by the
 * response headers, the status code is stored and any Set-Cookie value is saved under "Cookie".
 * Once Volley finishes the request the map is cleared, so response headers must be read before
 * then.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;
import com.bradatec.AFiyFrame.utils.net.net_Comm.TimeOutConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class mJsonObjectRequest extends JsonObjectRequest implements mHttpClassTemp {
    private String Url;
    public mJsonObjectRequest(int method,String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method,url, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonObjectTimeOut, 0, 1));
    }
    public mJsonObjectRequest(int method,String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method,url, requestBody, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonObjectTimeOut, 0, 1));
    }
    public mJsonObjectRequest(int method,String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method,url, jsonRequest, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonObjectTimeOut, 0, 1));
    }
    public mJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonObjectTimeOut, 0, 1));
    }
    public mJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        Url=url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonObjectTimeOut, 0, 1));
    }
    /**
     * Callers fill this before the request is queued; the same field is later swapped for the
     * response headers and finally set to null.
     */
    public Map<String, String> headers =new HashMap<>();

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public Map<String, String> ResponseHeadres() {
        return headers;
    }

    /**
     * Stays -1 until a network response has been parsed.
     */
    public int statusCode=-1;

    public int getStusCode()
    {
        return statusCode;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // From here on both getHeaders and ResponseHeadres return null.
        headers=null;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        headers=response.headers;
        statusCode=response.statusCode;
        if(headers!=null&&headers.containsKey("Set-Cookie"))
        {
            // Only one value is kept: a later response carrying Set-Cookie overwrites the stored
            // one.
            SpfUtils.getInstance().Save("Cookie",headers.get("Set-Cookie"));
        }
        return super.parseNetworkResponse(response);
    }

    /**
     * Returns the request parameters serialized as a UTF-8 JSON body.
     */
    @Override
    public byte[] getBody() {
        byte[] body = null;
        String JAsonStr=null;
        try {
            // The body is built from getParams serialized to JSON when it is set; otherwise the
            // JSON body passed to the constructor is sent.
            Map<String, String> params = getParams();
            // Volley's base getParams returns null, so only a subclass that overrides getParams
            // reaches the JSON serialization below.
            if (params == null) {
                return super.getBody();
            }
            JAsonStr = GsonUtil.getInstance().ObjToJson(params);
            if (JAsonStr != null) {
                // If serialization yields null, body stays null and the method returns null.
                body = JAsonStr.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",JAsonStr, "utf-8");
            // Both failure paths return null instead of throwing.
            return null;
        } catch (AuthFailureError e) {
            e.printStackTrace();
            // 获取失败
            return null;
        }
        return body;
    }

}
