/*
 * Holds the OkHttp Response that subclasses parse, stored exactly as passed in.
 */
package com.bradatec.AFiyFrame.mResponse.commOkResponse;

import okhttp3.Response;

/*
* 请求Response
* */
public class BaseOkResponse {
    protected Response response;

    public BaseOkResponse(Response response){
        this.response=response;
    }
}
