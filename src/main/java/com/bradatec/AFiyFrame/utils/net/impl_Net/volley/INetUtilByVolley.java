/*
 * Implements BaseNetUtil's request hooks on one lazily created Volley RequestQueue. Each hook
 * wraps the caller's INetEvent in a VolleyNetAdapter. It then builds a Volley request that uses
 * the adapter's listeners for success and error, and attaches headers from headersPross. Finally
 * addRequest registers the adapter with the base class to get a key, tags the request with that
 * key and queues it. CloseRequest uses the key to find the adapter again. onDestory cancels
 * everything and drops both the queue and the singleton.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetUtil;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.other.VolleyNetAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.MultipartRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.StringByteRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.mJsonArrayRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.mJsonObjectRequest;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.volleyRequest.mStringRequest;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * 基于 Volley 的网络实现（NetUtilFactory 默认的模式 1），单例。
 * POST 的参数作为表单字段（getParams）发出，GET 的参数拼在地址后；请求头经 headersPross（含本地 Cookie）。
 * 回调由 VolleyNetAdapter 在主线程交给 INetEvent；返回的 key 可交给 CloseRequest 取消请求。
 */
public class INetUtilByVolley extends BaseNetUtil {

    /**
     * The singleton slot. createObj fills it while holding the class lock, and onDestory clears
     * it.
     */
    protected static INetUtilByVolley Instance;

    /**
     * Built on first use by queue(), not in the constructor. No queue exists until a request is
     * sent or getNetObj is called.
     */
    private RequestQueue mQueue;

    protected INetUtilByVolley() {
    }

    public static INetUtilByVolley getInstance() {
        if (Instance == null)
            createObj();
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new INetUtilByVolley();
        }
    }

    private RequestQueue queue() {
        if (mQueue == null)
            mQueue = Volley.newRequestQueue(AFiyFrame.$());
        return mQueue;
    }

    @Override
    public Object getNetObj() {
        return queue();
    }

    /**
     * 登记并加入队列
     */
    private String addRequest(VolleyNetAdapter<?> adapter, Request<?> request) {
        // Every link is set before queue().add. Once a request is queued it may finish and call
        // back into the adapter, which then needs its request, util and key. The key comes from
        // AddRequest and is copied to the adapter's response object and to the request tag.
        adapter.mRequestByVolley = request;
        adapter.mNetUtil = this;
        adapter.key = AddRequest(adapter);
        adapter.mResp.RequestKey = adapter.key;
        request.setTag(adapter.key);
        queue().add(request);
        return adapter.key;
    }

    private String getUrl(IRequest req) {
        // The string returned by ParameterObjToStr is appended as it is. No separator is added
        // here.
        return req._url() + ParameterObjToStr(req.getHttpRequestParameter());
    }

    /* ****************************** 字符串 ****************************** */

    @Override
    protected String onPostByString(final IRequest req, INetEvent event) {
        VolleyNetAdapter<String> adapter = new VolleyNetAdapter<>(req, event);
        // Parameters are turned into strings once, before the request is built. The anonymous
        // subclass returns that same map from getParams, and Volley form-encodes it into the POST
        // body.
        final Map<String, String> params = ParameterObjToStrMap(req.getHttpRequestParameter());
        mStringRequest request = new mStringRequest(Request.Method.POST, req._url(), adapter.OkListener, adapter.ErrListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headersPross(this, req);
            }
        };
        return addRequest(adapter, request);
    }

    @Override
    protected String onGetByString(final IRequest req, INetEvent event) {
        VolleyNetAdapter<String> adapter = new VolleyNetAdapter<>(req, event);
        mStringRequest request = new mStringRequest(Request.Method.GET, getUrl(req), adapter.OkListener, adapter.ErrListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headersPross(this, req);
            }
        };
        return addRequest(adapter, request);
    }

    /* ****************************** 字节 ****************************** */

    @Override
    protected String onPostByBytes(final IRequest req, INetEvent event) {
        VolleyNetAdapter<byte[]> adapter = new VolleyNetAdapter<>(req, event);
        final Map<String, String> params = ParameterObjToStrMap(req.getHttpRequestParameter());
        StringByteRequest request = new StringByteRequest(Request.Method.POST, req._url(), adapter.OkListener, adapter.ErrListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // headersPross runs now, before the request is queued, and its map is stored on the
        // request.
        request.headers = headersPross(request, req);
        return addRequest(adapter, request);
    }

    @Override
    protected String onGetByBytes(IRequest req, INetEvent event) {
        VolleyNetAdapter<byte[]> adapter = new VolleyNetAdapter<>(req, event);
        StringByteRequest request = new StringByteRequest(Request.Method.GET, getUrl(req), adapter.OkListener, adapter.ErrListener);
        request.headers = headersPross(request, req);
        return addRequest(adapter, request);
    }

    /* ****************************** JSON（请求体为参数的 JSON） ****************************** */

    @Override
    protected String onPostByJsonObj(IRequest req, INetEvent event) {
        VolleyNetAdapter<JSONObject> adapter = new VolleyNetAdapter<>(req, event);
        final Map<String, String> params = ParameterObjToStrMap(req.getHttpRequestParameter());
        // The JSON body argument is null. Parameters are supplied only through the getParams
        // override below.
        mJsonObjectRequest request = new mJsonObjectRequest(Request.Method.POST, req._url(), (JSONObject) null, adapter.OkListener, adapter.ErrListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // putAll merges these headers into the map the request already holds. On a name clash, the
        // value from headersPross wins.
        request.headers.putAll(headersPross(request, req));
        return addRequest(adapter, request);
    }

    @Override
    protected String onGetByJsonObj(IRequest req, INetEvent event) {
        VolleyNetAdapter<JSONObject> adapter = new VolleyNetAdapter<>(req, event);
        // GET variants carry their parameters only in the URL built by getUrl, and have no
        // getParams override.
        mJsonObjectRequest request = new mJsonObjectRequest(Request.Method.GET, getUrl(req), (JSONObject) null, adapter.OkListener, adapter.ErrListener);
        request.headers.putAll(headersPross(request, req));
        return addRequest(adapter, request);
    }

    @Override
    protected String onPostByJsonArray(IRequest req, INetEvent event) {
        VolleyNetAdapter<JSONArray> adapter = new VolleyNetAdapter<>(req, event);
        final Map<String, String> params = ParameterObjToStrMap(req.getHttpRequestParameter());
        mJsonArrayRequest request = new mJsonArrayRequest(Request.Method.POST, req._url(), (JSONArray) null, adapter.OkListener, adapter.ErrListener) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.headers.putAll(headersPross(request, req));
        return addRequest(adapter, request);
    }

    @Override
    protected String onGetByJsonArray(IRequest req, INetEvent event) {
        VolleyNetAdapter<JSONArray> adapter = new VolleyNetAdapter<>(req, event);
        mJsonArrayRequest request = new mJsonArrayRequest(Request.Method.GET, getUrl(req), (JSONArray) null, adapter.OkListener, adapter.ErrListener);
        request.headers.putAll(headersPross(request, req));
        return addRequest(adapter, request);
    }

    /* ****************************** 文件上传 ****************************** */

    /**
     * multipart：文本参数为表单字段，File / byte[] 参数为文件字段
     */
    @Override
    public String onUpFileRequest(final IRequest req, INetEvent event) {
        VolleyNetAdapter<String> adapter = new VolleyNetAdapter<>(req, event);
        MultipartRequest request = new MultipartRequest(req._url(), adapter.OkListener, adapter.ErrListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The MultipartRequest's own headers are taken first, and headersPross entries are
                // laid over them, so headersPross wins on a clash.
                Map<String, String> headers = super.getHeaders();
                headers.putAll(headersPross(this, req));
                return headers;
            }
        };
        // A File value becomes a file part. A byte[] value becomes a part whose name is its key.
        // Any other non-null value becomes a text field through String.valueOf. Null values are
        // dropped.
        for (Map.Entry<String, Object> en : req.getHttpRequestParameter().entrySet()) {
            Object value = en.getValue();
            if (value instanceof File) {
                request.put(en.getKey(), (File) value);
            } else if (value instanceof byte[]) {
                request.put(en.getKey(), (byte[]) value, en.getKey());
            } else if (value != null) {
                request.put(en.getKey(), String.valueOf(value));
            }
        }
        return addRequest(adapter, request);
    }

    /* ****************************** 取消与销毁 ****************************** */

    /**
     * 取消 key 对应的请求，回调 onCancel；key 不存在时返回 false
     */
    @Override
    public boolean CloseRequest(String key) {
        if (key == null)
            return false;
        // A null lookup, or any stored object that is not a VolleyNetAdapter, gives false with no
        // side effects.
        Object obj = getRequest(key);
        if (!(obj instanceof VolleyNetAdapter))
            return false;
        VolleyNetAdapter<?> adapter = (VolleyNetAdapter<?>) obj;
        // onCancel runs before Cancel, and true is returned once both have been called.
        adapter.onCancel();
        adapter.Cancel();
        return true;
    }

    @Override
    public void onDestory() {
        // Base-class cleanup runs first, and the queue is shut down after it.
        super.onDestory();
        if (mQueue != null) {
            // A filter that accepts every request cancels all requests, whatever their tag. Volley
            // then delivers no response for them. stop() halts the dispatcher threads, and
            // clearing mQueue and Instance makes later calls build a fresh util and queue.
            mQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mQueue.stop();
            mQueue = null;
        }
        Instance = null;
    }
}
