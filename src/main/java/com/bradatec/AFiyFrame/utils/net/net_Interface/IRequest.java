/*
 * Base for one HTTP request. Subclasses give a type id and URL and may override the data class,
 * method and response mode. Parameters and headers are collected in maps, and file or byte
 * parameters switch the request to multipart. Timing fields measure how long the request took. The
 * full URL and the effective response mode are derived from the current net config and the
 * multipart flag.
 */
package com.bradatec.AFiyFrame.utils.net.net_Interface;

import android.text.TextUtils;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Annotation.NetAnnotationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class IRequest {
    protected boolean AutoDisposeNetError = false;

    public boolean isAutoDisposeNetError() {
        return AutoDisposeNetError;
    }

    public IRequest setAutoDisposeNetError(boolean state) {
        AutoDisposeNetError = state;
        return this;
    }
    public Object tag,tag1;

    /**
     * This id is the key that selects the callback handler method for this request.
     */
    public abstract int getRequestTypeId();

    public long StartTime = -1, EndTime = -1;

    public long getExpendTime() {
        // EndTime is stamped with the current time on the first call if unset, then stays fixed.
        // For example, with StartTime 1000 a call at 1500 returns 500, and later calls keep
        // returning 500.
        if (EndTime == -1) {
            EndTime = System.currentTimeMillis();
        }
        return EndTime - StartTime;
    }

    /**
     * Null by default; while it is null, no handler parameter is filled by data class.
     */
    public Class dataClass() {
        return null;
    }


    public enum RequestParameterType {
        mFile, mString, mBytes
    }

    public enum HttpResponseMode {
        mJsonObject, mJsonArray, mString, mBytes
    }

    public enum HttpRequestMode {
        GET, POST
    }

    public boolean IsMultipar = false;
    protected Map<String, String> mHead;

    protected void ParameterInit() {

    }

    public abstract String getUrl();

    public String _url() {
        // A non-empty root from the current config is prefixed directly, with no separator added.
        String rootUrl = NetUtilFactory.$().getCurrNetConfig().RootUrl();
        if (!TextUtils.isEmpty(rootUrl)) {
            return rootUrl + getUrl();
        } else {
            return getUrl();
        }
    }
    public boolean useLocalCookie(){
        return true;
    }
    public HttpRequestMode getHttpRequestMode() {
        return HttpRequestMode.POST;
    }

    public HttpResponseMode _ResponseMode() {
        // Multipart requests always read the response as a string, overriding getHttpResponseMode.
        if (IsMultipar) {
            return HttpResponseMode.mString;
        }
        return getHttpResponseMode();
    }

    /**
     * 获取网络返回值类型
     */
    public HttpResponseMode getHttpResponseMode() {
        return HttpResponseMode.mString;
    }


    /**
     * 请求的参数
     */
    protected Map<String, Object> Parameter = new HashMap<String, Object>();

    public Map<String, Object> getHttpRequestParameter() {
        return Parameter;
    }

    public void putStringParmeter(String key, String value) {
        Parameter.put(key, value);
        MLog.e("IRequest-String", key + "=" + value);
    }

    public void putFileParmeter(String key, File file) {
        Parameter.put(key, file);
        // File and byte parameters mark the request as multipart; clearParmeter resets the flag.
        this.IsMultipar = true;
        MLog.e("IRequest-file", key + "=" + file.getAbsoluteFile());
    }

    public void putBytesParmeter(String key, byte[] value) {
        Parameter.put(key, value);
        this.IsMultipar = true;
        MLog.e("IRequest-byte", key + "=" + "{length=" + value.length + "}");
    }

    public void clearParmeter() {
        Parameter.clear();
        IsMultipar = false;
        MLog.e("IRequest-Anntation", "clearParmeter By " + this.getClass().getSimpleName() + "\n");
    }

    /**
     * 添加请求头
     */
    public IRequest addHead(String key, String value) {
        HeadInit();
        mHead.put(key, value);
        return this;
    }

    public IRequest removeHead(String key, String value) {
        HeadInit();
        mHead.remove(key);
        return this;
    }

    public IRequest removeAllHead() {
        HeadInit();
        mHead.clear();
        return this;
    }

    /**
     * Stores the given map itself rather than a copy, so later header calls change the caller's
     * map.
     */
    public IRequest setHeads(Map<String, String> heads) {
        HeadInit();
        mHead = heads;
        return this;
    }

    public Map<String, String> getHeads() {
        HeadInit();
        return mHead;
    }
    public String getHead(String k) {
        HeadInit();
        return mHead.get(k);
    }

    public Iterator<Map.Entry<String, String>> getHeadsIter() {
        HeadInit();
        return mHead.entrySet().iterator();
    }

    /**
     * Creates the header map lazily, so every header accessor works before any header is added.
     */
    private void HeadInit() {
        if (mHead == null)
            mHead = new HashMap<>();
    }

    public int AutoParameterCount = 0;

    public int SendCount = 0;

    /**
     * Fills Parameter through NetAnnotationUtil, passing this request as both arguments, and
     * counts how many times that has run.
     */
    public void AutoAnntationParmeter() {
        MLog.e("IRequest-Anntation", "\n" + this.getClass().getSimpleName());
        NetAnnotationUtil.IRequestToParmes(this, this);
        AutoParameterCount++;
    }

}
