/*
 * Contract for supplying a JSON response string for an OkHttp request.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor;

import java.io.IOException;

import okhttp3.Request;

public interface BufferListener {
    String getJsonResponse(Request request) throws IOException;
}
