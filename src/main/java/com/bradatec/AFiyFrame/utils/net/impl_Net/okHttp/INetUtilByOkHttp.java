/*
 * Sends HTTP requests through one shared OkHttp client that has fixed read, write and connect
 * timeouts and a logging interceptor. The string, JSON-object and file-upload entry points all go
 * to onPostByString. It builds a StringRequest and wraps it, with the caller's IRequest and
 * INetEvent, in an OkHttpAdapter. addmRequest then registers that adapter with the base class to
 * get a key and enqueues the call asynchronously, so the key comes back at once and the adapter's
 * callback reports the outcome later. onDestory drops the client and the singleton, so the next
 * getInstance builds a fresh one.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.impl_Core.BaseNetUtil;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.adapter.OkHttpAdapter;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor.Level;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.interceptor.LoggingInterceptor;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.okHttpRequest.StringRequest;
import com.bradatec.AFiyFrame.utils.net.net_Comm.TimeOutConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class INetUtilByOkHttp extends BaseNetUtil {

    /**
     * Every request from this instance shares this client; it is null after onDestory, and
     * cancelAll checks for that.
     */
    private OkHttpClient okHttpClient;

    /**
     * Protected so that instances come through getInstance and createObj; build() fixes every
     * setting, so later changes to the builder would not reach okHttpClient.
     */
    protected INetUtilByOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //日志拦截器
        LoggingInterceptor logInterceptor = new LoggingInterceptor.Builder()//构建者模式
                .setLevel(Level.BASIC)                      //打印的等级
                .log(4)                                     // 打印类型
                .loggable(false)                            //是否开启日志打印
                .build();
        builder.addInterceptor(logInterceptor);

        // TimeOutConfig values are read as seconds, and only here, so changing them later affects
        // only a client built after onDestory and a new getInstance.
        builder.readTimeout(TimeOutConfig.ReadTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(TimeOutConfig.WriteTimeOut, TimeUnit.SECONDS);
        builder.connectTimeout(TimeOutConfig.ConnectTimeOut, TimeUnit.SECONDS);
        //创建OKHttpClient对象。
        okHttpClient = builder.build();
    }

    /**
     * **************************************************************************************************************
     **********************************************************************************************
     * 单例
     * *****************************************************************************************************
     * *****************************************************************************************************
     * **************************************************************************************************************
     */
    public static BaseNetUtil getInstance() {
        // The unsynchronized check skips locking once the instance exists; createObj checks again
        // under the class lock, so two threads racing here still build only one client.
        if (Instance == null) createObj();
        return Instance;
    }

    /**
     * Static, so it outlives its callers until onDestory clears it.
     */
    protected static INetUtilByOkHttp Instance;


    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new INetUtilByOkHttp();
        }
    }

    /**
     * **************************************************************************************************************
     **********************************************************************************************
     * 销毁
     * *****************************************************************************************************
     * *****************************************************************************************************
     * **************************************************************************************************************
     */
    @Override
    public void onDestory() {
        // Base cleanup runs first, while the client is still set; clearing Instance afterwards
        // makes the next getInstance build a new client.
        super.onDestory();
        okHttpClient = null;
        Instance = null;
    }

    /**
     * **************************************************************************************************************
     **********************************************************************************************
     * 一些网络协议
     * *****************************************************************************************************
     * *****************************************************************************************************
     * **************************************************************************************************************
     */
    @Override
    protected String onPostByString(IRequest req, final INetEvent resp) {
        final String url = req._url();
        IRequest.HttpRequestMode pattern = req.getHttpRequestMode();
        OkHttpAdapter adapter = new OkHttpAdapter(req, resp);
        String temp_url = url;
        // The request's own mode decides this, not the name of the entry point that was called:
        // only GET appends the suffix from ParameterObjToStr to the URL, and other modes leave the
        // URL unchanged.
        if (pattern == IRequest.HttpRequestMode.GET)
            temp_url += ParameterObjToStr(req.getHttpRequestParameter());
        adapter.mIOkRequest = new StringRequest(temp_url, pattern);
        // The parameters are handed to the request in every mode, GET included, so StringRequest
        // decides how they are used next to the URL.
        adapter.mIOkRequest.initParameterData(req.getHttpRequestParameter());
        // Returns the key under which the base class tracks this request, the same key later set
        // on the response.
        return addmRequest(adapter);
    }

    /**
     * **************************************************************************************************************
     **********************************************************************************************
     * 文件上传
     * *****************************************************************************************************
     * *****************************************************************************************************
     * **************************************************************************************************************
     */
    @Override
    public String onUpFileRequest(IRequest req, INetEvent resp) {
        return onPostByString(req,resp); //文件上传按普通请求处理
    }

    /**
     * **************************************************************************************************************
     **********************************************************************************************
     * 提交协议后的缓存处理
     * *****************************************************************************************************
     * *****************************************************************************************************
     * **************************************************************************************************************
     */
    private String addmRequest(final OkHttpAdapter adapter) {
        // The order matters: the adapter must hold this util and be registered for a key before
        // enqueue, because the callback may run on an OkHttp thread as soon as the call is queued
        // and then needs RequestKey and both tags already set on the response.
        adapter.mNetUtil = this;
        adapter.key = AddRequest(adapter);
        adapter.mResp.RequestKey = adapter.key;
        adapter.mResp.requestTag = adapter.mReq.tag;
        adapter.mResp.requestTag1 = adapter.mReq.tag1;
        //创建Call
        Call call = okHttpClient.newCall(adapter.mIOkRequest.getRequestBody());
        // Keeping the Call on the adapter lets OkHttpAdapter.Cancel abort this exact request.
        adapter.request = call;
        //请求加入调度
        call.enqueue(adapter.callback);

        MLog.d("aaaaa","addmRequest=" + adapter.key);
        return adapter.key;
    }

    /**
     * Negative counts throw, zero is accepted, and this is returned for chaining.
     */
    public INetUtilByOkHttp setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must > 0");
        }
        this.mRetryCount = retryCount;
        return this;
    }
    private int mRetryCount;
    public void cancelAll(){
        if(okHttpClient == null) return;
        // Goes through the whole dispatcher, queued calls first and then running ones, so it also
        // cancels calls that no adapter is tracking.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * **************************************************************************************************************
     **********************************************************************************************
     * 关闭业务请求
     * *****************************************************************************************************
     * *****************************************************************************************************
     * **************************************************************************************************************
     */
    @Override
    public boolean CloseRequest(String key) {
        return false;
    }

    /**
     * The byte and JSON-array variants return null instead of a request key.
     */
    @Override
    protected String onPostByBytes(IRequest req, INetEvent resp) {
        return null;
    }

    @Override
    protected String onPostByJsonArray(IRequest req, INetEvent resp) {
        return null;
    }

    /**
     * JSON-object posts reuse the string path, so the response body still arrives as a string.
     */
    @Override
    protected String onPostByJsonObj(IRequest req, INetEvent resp) {
        return onPostByString(req, resp);
    }

    @Override
    protected String onGetByBytes(IRequest req, INetEvent resp) {
        return null;
    }

    /**
     * Even though it is a GET entry point, it only forwards; onPostByString reads the mode from
     * req, so the URL gets its parameters only when that mode is GET.
     */
    @Override
    protected String onGetByString(IRequest req, INetEvent resp) {
        return onPostByString(req, resp);
    }

    @Override
    protected String onGetByJsonObj(IRequest req, INetEvent resp) {
        return onPostByString(req,resp);
    }

    @Override
    protected String onGetByJsonArray(IRequest req, INetEvent resp) {
        return null;
    }

    /**
     * Returns null instead of exposing okHttpClient.
     */
    @Override
    public Object getNetObj() {
        return null;
    }
}
