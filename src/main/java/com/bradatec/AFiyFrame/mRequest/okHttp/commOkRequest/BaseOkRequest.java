/*
 * Base for requests whose subclasses supply only the request URL.
 */
package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

/**
 * 直接用 OkHttp 发出的请求（如文件上传）的基类：子类给出请求地址
 */
public abstract class BaseOkRequest {

    protected abstract String getRequesturl();
}
