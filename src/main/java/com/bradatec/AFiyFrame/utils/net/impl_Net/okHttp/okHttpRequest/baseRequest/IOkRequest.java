/*
 * Holds a request's url, parameters and headers, which a subclass turns into an okhttp3.Request in
 * getRequestBody.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * OkHttp 请求的组装：先 initParameterData 交入参数，再由 getRequestBody 得到 okhttp3.Request
 */
public abstract class IOkRequest {
    protected String url;
    /**
     * A HashMap, so the order of parameters in the built body is not fixed.
     */
    protected Map<String, Object> parameter = new HashMap<>();
    protected Map<String, String> headers = new HashMap<>();

    public IOkRequest(String url) {
        this.url = url;
    }

    public void initParameterData(Map<String, Object> data) {
        // This replaces the parameters rather than merging them: earlier ones are dropped, and
        // null data leaves the map empty.
        parameter.clear();
        if (data != null)
            parameter.putAll(data);
    }

    /**
     * 发出的请求头
     */
    public Map<String, String> getHeaders() {
        // Returns the live map. Callers add headers by putting entries into it before
        // getRequestBody is called.
        return headers;
    }

    public abstract Request getRequestBody();
}
