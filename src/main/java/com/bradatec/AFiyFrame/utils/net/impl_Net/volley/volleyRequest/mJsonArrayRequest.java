/*
 * A JsonArrayRequest subclass that yields a JSONArray. Each constructor passes its arguments to
 * JsonArrayRequest, keeps the URL and sets a timeout with no retries. parseNetworkResponse records
 * the headers and status and stores any Set-Cookie value under "Cookie", then lets
 * JsonArrayRequest parse the JSON. getBody sends a body given to the constructor. Otherwise it
 * sends getParams serialized by GsonUtil as UTF-8 bytes. onFinish clears the headers.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.mHttpClassTemp;
import com.bradatec.AFiyFrame.utils.net.net_Comm.TimeOutConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class mJsonArrayRequest extends JsonArrayRequest implements mHttpClassTemp {


    /**
     * Starts empty, is replaced by the response headers, and becomes null after onFinish.
     */
    public Map<String, String> headers = new HashMap<String, String>();
    public int statusCode = -1;

    public mJsonArrayRequest(int method, String url, JSONArray jsonRequest,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        Url = url;
        // Every constructor sets the same policy: a timeout from TimeOutConfig, zero retries and a
        // backoff multiplier of 1.0.
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }

    public mJsonArrayRequest(int method, String url,
                             JSONObject jsonRequest, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        Url = url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }


    public mJsonArrayRequest(int method,
                             String url, String requestBody, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        Url = url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }

    public mJsonArrayRequest(int method,
                             String url, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        Url = url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }


    /**
     * A copy of the URL passed to whichever constructor ran.
     */
    private String Url;

    public mJsonArrayRequest(String url, JSONArray jsonRequest,
                             Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        Url = url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }


    public mJsonArrayRequest(
            String url,
            JSONObject jsonRequest, Response.Listener<JSONArray> listener,
            Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        Url = url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }

    public mJsonArrayRequest(String url, Response.Listener<JSONArray> listener,
                             Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        Url = url;
        setRetryPolicy(new DefaultRetryPolicy(TimeOutConfig.JsonArrayTimeOut, 0, 1.0F));
    }


    @Override
    public Map<String, String> ResponseHeadres() {
        return headers;
    }

    @Override
    public int getStusCode() {
        return statusCode;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        // Headers and status are captured before delegating, so they are set even when the JSON
        // then fails to parse.
        headers = response.headers;
        statusCode = response.statusCode;

        // 保存服务器返回的cookie
        if (headers != null && headers.containsKey("Set-Cookie"))
            SpfUtils.getInstance().Save("Cookie", headers.get("Set-Cookie"));


        // JsonArrayRequest decodes the body with the header charset and returns a ParseError for
        // bad JSON or an unsupported charset.
        return super.parseNetworkResponse(response);
    }


    @Override
    protected void onFinish() {
        super.onFinish();

        // ResponseHeadres returns null once the request has finished.
        headers = null;
    }


    @Override
    public byte[] getBody() {
        // A body passed to a constructor is sent as given; otherwise the body is getParams()
        // serialized as JSON.
        byte[] constructorBody = super.getBody();
        if (constructorBody != null) {
            return constructorBody;
        }
        String requestBody = null;

        try {
            // If getParams throws AuthFailureError, the trace is printed and requestBody stays
            // null, so no body is sent.
            requestBody = GsonUtil.getInstance().ObjToJson(getParams());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        try {
            // A null JSON string gives a null body, and Volley then writes no body.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            // Java guarantees UTF-8 support, so this branch is not expected to run; it logs and
            // sends no body.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    requestBody, "utf-8");
            return null;
        }
    }


}
