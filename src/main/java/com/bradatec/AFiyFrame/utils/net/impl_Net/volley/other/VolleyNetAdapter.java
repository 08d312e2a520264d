/*
 * Bridges Volley's callbacks into the BaseNetAdapter flow. AdapterProce builds an error listener
 * and a success listener; each copies the request details into the shared response, reads the
 * status code and headers from the Volley request, and then hands the outcome to OutResultError or
 * OutResultSusser. Both listeners and onCancel use mRequestByVolley. It must implement
 * mHttpClassTemp and be assigned before Volley delivers a result.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

/**
 * 底层请求适配类，基于Volley
 */
@SuppressWarnings("unchecked")
public class VolleyNetAdapter<T> extends BaseNetAdapter<IRequest, BaseHttpResponse, INetEvent> {


    /**
     * 加载错误
     */
    public Response.ErrorListener ErrListener;

    /**
     * 加载成功
     */
    public Response.Listener<T> OkListener;


    public VolleyNetAdapter(IRequest mRequest, INetEvent mEvent) {
        super(mRequest, mEvent);
    }

    /**
     * Set by the caller to the Volley request built with these listeners. The listeners cast it to
     * mHttpClassTemp, and onCancel cancels it.
     */
    public Request mRequestByVolley;

    @Override
    public INetAdapter AdapterProce() {
        // 使用适配器时，初始化VolleyNet回调适配器

        ErrListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BindReqTResp(mReq, mResp);
                String msg = error.getMessage();
                // The error message fills both the error text and the data slot, so readers of
                // either field see it.
                mResp.setErrorMsg(msg);
                mResp.setData(msg);
                mResp.setStatusCode(((mHttpClassTemp) mRequestByVolley).getStusCode());
                mResp.setHeands(((mHttpClassTemp) mRequestByVolley).ResponseHeadres());
                OutResultError(msg);
            }
        };
        OkListener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                BindReqTResp(mReq, mResp);
                mResp.setRequestExpendTime(mRequestByVolley.getTimeoutMs());
                mResp.setStatusCode(((mHttpClassTemp) mRequestByVolley).getStusCode());
                mResp.setHeands(((mHttpClassTemp) mRequestByVolley).ResponseHeadres());
                OutResultSusser(response);
            }
        };

        return this;
    }


    @Override
    public INetAdapter onCancel() {
        // The Volley request is cancelled before the base cancellation runs.
        mRequestByVolley.cancel();
        return super.onCancel();
    }
}
