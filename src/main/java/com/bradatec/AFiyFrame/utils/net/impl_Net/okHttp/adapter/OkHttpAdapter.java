/*
 * Connects one OkHttp call to the framework's request and response objects. AdapterProce builds
 * the okhttp3 callback that INetUtilByOkHttp enqueues. On failure or response that callback binds
 * request to response and fills in status code, headers and error text. It then posts the outcome
 * to the Android main thread, where a non-empty body goes to OutResultSusser and anything else to
 * OutResultError. request holds the live Call so that Cancel can abort it.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.baseRequest.IOkRequest;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class OkHttpAdapter<T> extends BaseNetAdapter<IRequest, BaseHttpResponse, INetEvent> {

    public Call request;
    public IOkRequest mIOkRequest;

    public okhttp3.Callback callback;
    public OkHttpAdapter(IRequest req, INetEvent resp) {
        super(req, resp);
    }


    @Override
    public INetAdapter AdapterProce() {

        // Must run before the adapter is enqueued, since callback stays null until then.
        callback = new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                BindReqTResp(mReq, mResp);
                mResp.setErrorMsg(e.getMessage());
                mResp.setData(e.getMessage());
                // -1 marks a transport failure, distinct from any HTTP status; the exception
                // message goes into both the error text and the data.
                mResp.setStatusCode(-1);
                mResp.setHeands(mIOkRequest.getHeaders());
                handDataResult(null);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                String result = null;
                try {
                    // The body can be read only once; an IOException here leaves result null,
                    // which handDataResult reports as an error.
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                BindReqTResp(mReq, mResp);
                mResp.setRequestExpendTime(response.sentRequestAtMillis());
                mResp.setStatusCode(response.code());

                mResp.setHeands(getHeaderContent(response.headers()));
                handDataResult(result);
            }
        };
        return this;
    }
    private void handDataResult(final String resultJson) {
        runOnMainUiThread(new Runnable() {
            @Override
            public void run() {
                // Only emptiness picks the branch: an HTTP 500 with body "oops" still goes to
                // OutResultSusser, while a 200 with an empty body goes to OutResultError.
                if (!TextUtils.isEmpty(resultJson)) {
                    OutResultSusser(resultJson);
                } else {
                    OutResultError("测试失败");
                }
            }
        });

    }

    /**
     * Bound to the main looper when the adapter is created, so results produced on OkHttp worker
     * threads run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void runOnMainUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public INetAdapter Cancel() {
        if(request!=null){
            request.cancel();
        }
        return super.Cancel();
    }

    private Map<String, String> getHeaderContent(Headers headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            int varSize = headers.size();
            for (int index = 0; index < varSize; index++) {
                // Repeated header names keep only their last value, so two Set-Cookie headers
                // leave just the second.
                map.put(headers.name(index), headers.value(index));
            }
        }
        return map;
    }
}
