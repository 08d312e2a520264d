/*
 * Wraps a Volley request with listeners that fill one BaseHttpResponse and notify an INetEvent;
 * the constructor creates that response and builds both listeners at once. On success or error, a
 * listener copies the status code, headers, request type id, response mode and tags into
 * bresponse, then calls the result hook and onResponseComple. It finally removes this adapter from
 * Parent under key. Callers must assign request, Parent and key before Volley delivers or Cancel
 * is called, since all of these dereference them.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 底层请求适配类，基于Volley
 */
@Deprecated
@SuppressWarnings("unchecked")
public class VolleyNetAdapterBak<T> {
    /**
     * Identifier under which Parent holds this adapter; _Cancel removes the entry by it.
     */
    public String key;
    /**
     * 请求回调
     */
    public INetEvent mEvent;

    /**
     * 底层请求适配类，请求器
     */
    public Request request;


    /**
     * One response object for the adapter's lifetime; both listeners and Cancel write into it.
     */
    public BaseHttpResponse bresponse; // 请求返回结果
    public BaseNetUtil Parent; // 请求所在的总栈


    public IRequest mRequest;

    /**
     * 加载错误
     */
    public Response.ErrorListener ErrListener;

    /**
     * 加载成功
     */
    public Response.Listener<T> OkListener;


    public VolleyNetAdapterBak(IRequest mRequest, INetEvent mEvent) {
        this.mRequest = mRequest;
        this.mEvent = mEvent;
        bresponse = new BaseHttpResponse();
        // Listeners exist as soon as construction ends, so they can be handed to the Volley
        // request straight away.
        InitClass();
    }


    // 使用适配器时，初始化VolleyNet回调适配器
    protected void InitClass() {

        ErrListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bresponse.setErrorMsg(error.getMessage());
                bresponse.setData(error.getMessage());
                bresponse.setStatusCode(((mHttpClassTemp) request).getStusCode());
                bresponse.setRequestTypeId(mRequest.getRequestTypeId());
                bresponse.setHttpResponseMode(mRequest.getHttpResponseMode());
                bresponse.requestTag = mRequest.tag;
                bresponse.requestTag1 = mRequest.tag1;
                bresponse.setHeands(((mHttpClassTemp) request).ResponseHeadres());
                if (mEvent != null) {
                    // The error hook runs before the completion hook, so a listener sees the
                    // filled response first.
                    mEvent.onResponseError(bresponse);
                    mEvent.onResponseComple(mRequest);
                }
                // Removal from Parent runs after the callbacks and also when mEvent is null.
                _Cancel();
            }
        };
        OkListener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                bresponse.setRequestExpendTime(mRequest.getExpendTime());

                // This value replaces the expend time set on the line above.
                bresponse.setRequestExpendTime(request.getTimeoutMs());


                bresponse.setData(response);
                bresponse.setRequestTypeId(mRequest.getRequestTypeId());
                bresponse.setHttpResponseMode(mRequest.getHttpResponseMode());
                bresponse.setStatusCode(((mHttpClassTemp) request).getStusCode());
                bresponse.requestTag = mRequest.tag;
                bresponse.requestTag1 = mRequest.tag1;
                bresponse.setHeands(((mHttpClassTemp) request).ResponseHeadres());


                if (mEvent != null) {
                    mEvent.onResponseOk(bresponse);
                    mEvent.onResponseComple(mRequest);
                }

                _Cancel();
            }
        };

    }


    /**
     * Cancels the Volley request and drops this adapter from Parent. It then reports the response,
     * carrying the cancel message, to mEvent.onCancel.
     */
    public void Cancel() {
        request.cancel();
        _Cancel();
        bresponse.setRequestExpendTime(mRequest.getExpendTime());
        bresponse.setErrorMsg("request Cancel");
        mEvent.onCancel(bresponse);
    }

    /**
     * 请求结束，将请求队在从公共队列中取出
     */
    protected void _Cancel() {
        Parent.RemoveRequest(key);
    }


}
