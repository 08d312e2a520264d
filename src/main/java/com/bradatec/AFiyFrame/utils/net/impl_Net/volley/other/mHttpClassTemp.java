/*
 * Accessors that Volley request subclasses expose so adapters can read a finished call's status
 * code and response headers, plus Volley's request-header method.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other;

import com.android.volley.AuthFailureError;

import java.util.Map;

public interface mHttpClassTemp {
    /**
     * 获取response 请求的返回状态码
     *
     * @return
     */
    public int getStusCode();

    /**
     * 获取response 请求的返回封包
     *
     * @return
     */
    public Map<String, String> ResponseHeadres();

    public Map<String, String> getHeaders() throws AuthFailureError;
    
}
