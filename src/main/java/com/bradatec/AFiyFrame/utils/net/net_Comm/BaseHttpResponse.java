/*
 * Carrier for the outcome of one network call, independent of the library that made it. The
 * payload sits in data, and httpResponseMode records its form (JSON array, JSON object, string or
 * bytes) so the getDataBy accessors know how to cast or parse it. The JSON accessors convert on
 * demand and return an empty array or object when parsing fails. Alongside the payload the class
 * keeps status and business codes, an error message, headers, extras, timing, the request type id
 * and two request tags copied from the IRequest.
 */
package com.bradatec.AFiyFrame.utils.net.net_Comm;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpResponse {
    protected String errorMsg;
    protected int statusCode;
    public String RequestKey = "@null";
    protected int code;
    protected Object data;
    protected boolean sucess;
    public Object requestTag;
    public Object requestTag1;

    protected boolean IsCancel;

    public boolean isCancel() {
        return IsCancel;
    }

    public void setCancel(boolean isCancel) {
        IsCancel = isCancel;
    }

    /**
     * A null message and any message containing "Exception" both come back as the same fixed
     * failure text, so raw exception text never reaches the caller.
     */
    public String getErrorMsg() {
        if (errorMsg != null && errorMsg.indexOf("Exception") != -1)
            return "请求数据失败";
        return errorMsg != null ? errorMsg : "请求数据失败";
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    /**
     * This fills in mString only when no mode is set yet. A caller storing a JSONObject, JSONArray
     * or byte[] must also set the matching mode, or the accessors below treat data as a String.
     */
    public void setData(Object data) {
        this.data = data;
        if (httpResponseMode == null) httpResponseMode = IRequest.HttpResponseMode.mString;
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }


    /**
     * @Description:直接将String存进Data里
     */
    public void setDataByString(String data) {
        // Unlike setData, this always overrides any earlier mode with mString.
        this.data = data;
        this.httpResponseMode = IRequest.HttpResponseMode.mString;
    }


    protected Map<String, String> heands;

    public Map<String, String> getHeands() {
        return heands;
    }

    public void setHeands(Map<String, String> heands) {
        this.heands = heands;
    }

    public void addHeans(String key, String val) {
        // heands starts as null, so setHeands must run first or this throws NullPointerException.
        heands.put(key, val);
    }

    protected IRequest.HttpResponseMode httpResponseMode;

    public IRequest.HttpResponseMode getHttpResponseMode() {
        return httpResponseMode;
    }

    public void setHttpResponseMode(IRequest.HttpResponseMode httpResponseMode) {
        this.httpResponseMode = httpResponseMode;
    }

    protected long RequestExpendTime;

    /**
     * Description:
     * 获取请求花费的时间
     **/
    public long getRequestExpendTime() {
        return RequestExpendTime;
    }

    public void setRequestExpendTime(long requestExpendTime) {
        RequestExpendTime = requestExpendTime;
    }

    protected Map<String, Object> extras;

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public String getDataByString() {
        // Returns "@null" when no mode is set, data is null, or byte decoding fails; mBytes data
        // is decoded as UTF-8.
        if (getHttpResponseMode() != null) {
            if (data == null)
                return "@null";
            switch (getHttpResponseMode()) {
                case mJsonArray:
                    return ((JSONArray) data).toString();
                case mJsonObject:
                    return ((JSONObject) data).toString();
                case mString:
                    return (String) data;
                case mBytes:
                    try {
                        return new String((byte[]) data, Code_UTF8);
                    } catch (UnsupportedEncodingException e) {
                        MLog.e("byte to String 错误（getDataByString）");
                        e.printStackTrace();
                    }
            }
        }
        return "@null";
    }


    /**
     * Never returns null: null data, an mJsonObject payload or unparsable text all yield an empty
     * JSONArray.
     */
    public JSONArray getDataByJsonArray() {
        JSONArray jsonArray = null;
        if (getHttpResponseMode() != null) {
            if (data == null)
                return new JSONArray();
            switch (getHttpResponseMode()) {
                case mJsonArray:
                    return (JSONArray) data;
                case mJsonObject:
                    break;
                case mString:
                    try {
                        jsonArray = new JSONArray((String) data);
                        return jsonArray;
                    } catch (JSONException e) {
                        MLog.e("获取JsonArray数据失败");
                        e.printStackTrace();
                    }
                    break;
                case mBytes:
                    try {
                        jsonArray = new JSONArray(new String((byte[]) data, Code_UTF8));
                        return jsonArray;
                    } catch (JSONException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return jsonArray == null ? new JSONArray() : jsonArray;
    }

    /**
     * Holds the most recent result of getDataByJsonObject and is overwritten on each call.
     */
    protected JSONObject mJsonObject;

    public JSONObject getDataByJsonObject() {
        JSONObject jsonObject = null;
        // mJsonArray has no case here, so an array payload gives an empty JSONObject, just as null
        // data or failed parsing does.
        if (getHttpResponseMode() != null && data != null) {
            switch (getHttpResponseMode()) {
                case mJsonObject:
                    jsonObject = (JSONObject) data;
                    break;
                case mString:
                    try {
                        jsonObject = new JSONObject((String) data);
                    } catch (JSONException e) {
                        MLog.e("获取JsonObject_String数据失败");
                        e.printStackTrace();
                    }
                    break;
                case mBytes:
                    try {
                        jsonObject = new JSONObject(new String((byte[]) data, Code_UTF8));
                    } catch (JSONException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        MLog.e("获取JsonObject_Byte数据失败");
                        e.printStackTrace();
                    }
                    break;
            }
        }
        mJsonObject = jsonObject == null ? new JSONObject() : jsonObject;
        return mJsonObject;
    }

    /**
     * Casts without checking the mode, so it only works when data holds a byte[] or is null.
     */
    public byte[] getDataByBytes() {
        return (byte[]) data;
    }

    protected int RequestTypeId;

    public int getRequestTypeId() {
        return RequestTypeId;
    }

    public void setRequestTypeId(int requestTypeId) {
        RequestTypeId = requestTypeId;
    }

    /**
     * Status code, code and request type id are all -1, with a fixed network-failure message.
     */
    public static BaseHttpResponse defalueErrRespone() {
        BaseHttpResponse resp = new BaseHttpResponse();
        resp.setStatusCode(-1);
        resp.setCode(-1);
        resp.setErrorMsg("访问网络失败");
        resp.setRequestTypeId(-1);
        return resp;
    }



    /**
     * Uses the same defaults as defalueErrRespone but keeps the request's type id and both tags,
     * so the failure can be matched to the call that caused it.
     */
    public static BaseHttpResponse InRequestToErrRespone(IRequest iRequest) {
        BaseHttpResponse resp = new BaseHttpResponse();
        resp.setStatusCode(-1);
        resp.setCode(-1);
        resp.setErrorMsg("访问网络失败");
        resp.setRequestTypeId(iRequest.getRequestTypeId());
        resp.requestTag = iRequest.tag;
        resp.requestTag1 = iRequest.tag1;
        return resp;
    }

    public final static String Code_UTF8 = "UTF-8";
    public final static String Code_ISO = "iso8859-1";

    /**
     * Re-encodes the string form by taking its bytes in cFrom and decoding them as cTo. For
     * example, UTF-8 text wrongly read as iso8859-1 turns "é" into "Ã©"; calling with (Code_ISO,
     * Code_UTF8) recovers the two original bytes and yields "é" again. For an unknown charset name
     * the unconverted string is returned.
     */
    public String getDataByString(String cFrom, String cTo) {
        String encoding = getDataByString();
        if (encoding != null)
            try {
                encoding = new String(encoding.getBytes(cFrom), cTo);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MLog.e("getDataByString", "编码转换错误");
            }
        return encoding;
    }

    /**
     * Description:
     * 返回data参数
     * 将Jso转为 传入类型 T
     **/
    public <T> T getDataByT(Class<T> c) {
        // getDataByString yields "@null" rather than null when there is no payload, so in that
        // case that text is what reaches the JSON mapper.
        String json = getDataByString();
        return json != null ? GsonUtil.getInstance().jsonToObj(json, c) : null;
    }


    public <T> T getDataKeyByT(String key, Class<T> c) {
        T t = null;
        String json = getDataByString();
        if (json != null && c != null) {
            try {
                JSONObject dataObject=new JSONObject(json);
                // A List target reads the key as a JSON array and anything else as a JSON object.
                // A missing key, or a value of another JSON type, throws JSONException, and the
                // method then returns null.
                json=(List.class.isAssignableFrom(c)?dataObject.getJSONArray(key):dataObject.getJSONObject(key)).toString();
                t = json != null ?GsonUtil.getInstance().jsonToObj(json, c):null;
            } catch (JSONException e) {
                MLog.e(e.getMessage());
            }
        }
        return t;
    }


    /**
     * Description:
     * 返回data参数
     * 将Jso转为 传入类型 T
     **/
    public <T> T getDataByType(Type t) {
        String json = getDataByString();
        return json != null ? GsonUtil.getInstance().jsonToObj(json, t) : null;
    }
}
