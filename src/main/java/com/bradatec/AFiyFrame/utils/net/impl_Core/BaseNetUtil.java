/*
 * Template for HTTP back ends. SendRequest checks connectivity, prepares the request's parameters,
 * and offers the request to the extension modes. It then dispatches by HTTP mode and response mode
 * to an abstract per-format method that returns the request's key. A Hashtable maps random
 * six-character keys to in-flight request objects. Extension handling goes to an INetExtProce,
 * created as DefalutNetExtImpl when first needed, and the config defaults to DefalutNetConfig.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.RandomUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtProce;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class BaseNetUtil implements INetUtil {

	/**
	 * Keys are added through AddRequest, and adapters remove their own key through RemoveRequest.
	 */
	Hashtable<String, Object> RequestTable = new Hashtable<String, Object>();

	protected String AddRequest(Object req) {
		String key = "";
		// New random keys are drawn until one is not already in the table, so each stored request
		// has a distinct key.
		while (true) {
			key = RandomUtil.getRandomNumbersAndLetters(6);
			if (!RequestTable.containsKey(key))
				break;
		}
		RequestTable.put(key, req);
		return key;
	}

	public Object getRequest(String name) {
		return RequestTable.get(name);
	}

	public boolean RemoveRequest(String name) {
		if (RequestTable.remove(name) != null)
			return true;
		else
			return false;
	}

	@Override
	public String SendRequest(IRequest request, INetEvent event) {
		// When offline, an optional long Toast is shown; it is created once and reused. An error
		// response built from the request is then reported and completed, and null is returned
		// instead of a key.
		if (!AppUtil.isNetworkAvailable(AFiyFrame.$())) {
			if (request.isAutoDisposeNetError()) {
				if (mToast == null) {
					String msg = AFiyFrame.$().getResources()
							.getString(R.string.error_notNetWork);

					mToast = Toast.makeText(AFiyFrame.$(), msg,
							Toast.LENGTH_LONG);
				}
				mToast.show();
			}
			event.onResponseError(BaseHttpResponse.InRequestToErrRespone(request));
			event.onResponseComple(request);
			return null;
		}
		request.StartTime = System.currentTimeMillis();

		// Parameters are cleared only on a resend, when SendCount is nonzero and equals
		// AutoParameterCount (for example, both are 1). A fresh request with both at 0 keeps its
		// parameters before AutoAnntationParmeter runs.
		if (request.AutoParameterCount == request.SendCount
				&& request.SendCount != 0)
			request.clearParmeter();

		request.AutoAnntationParmeter();

		// An extension mode that returns true takes over the send, and the empty string is
		// returned in place of a key.
		if (onSendReqeust(request, event))
			return "";

		// Multipart requests skip the GET/POST switch, and SendCount is not incremented on this
		// path.
		if (request.IsMultipar)
			return onUpFileRequest(request, event);

		String key = "";
		// Modes other than GET and POST leave the key as the empty string.
		switch (request.getHttpRequestMode()) {

			case GET: {
				key = onGetRequest(request, event);
				break;
			}
			case POST: {
				key = onPostRequest(request, event);
				break;
			}
		}
		return key;
	}

	public String onPostRequest(IRequest request, INetEvent event) {
		String key = "";
		// SendCount grows only when a response mode matches; any other mode returns "" and leaves
		// the count unchanged.
		switch (request.getHttpResponseMode()) {
			case mJsonObject: {
				key = onPostByJsonObj(request, event);
				request.SendCount += 1;
				break;
			}
			case mString: {
				key = onPostByString(request, event);
				request.SendCount += 1;
				break;
			}
			case mBytes: {
				key = onPostByBytes(request, event);
				request.SendCount += 1;
				break;
			}
			case mJsonArray: {
				key = onPostByJsonArray(request, event);
				request.SendCount += 1;
				break;
			}
		}
		return key;
	}

	public String onGetRequest(IRequest request, INetEvent event) {
		String key = "";
		switch (request.getHttpResponseMode()) {
			case mJsonObject: {
				key = onGetByJsonObj(request, event);
				request.SendCount += 1;
				break;
			}
			case mString: {
				key = onGetByString(request, event);
				request.SendCount += 1;
				break;
			}
			case mBytes: {
				key = onGetByBytes(request, event);
				request.SendCount += 1;
				break;
			}
			case mJsonArray: {
				key = onGetByJsonArray(request, event);
				request.SendCount += 1;
				break;
			}
		}
		return key;
	}

	public abstract String onUpFileRequest(IRequest request,
											  INetEvent event);

	protected abstract String onGetByJsonObj(IRequest request,
											 INetEvent event);

	protected abstract String onGetByJsonArray(IRequest request,
											   INetEvent event);

	protected abstract String onGetByString(IRequest request, INetEvent event);

	protected abstract String onGetByBytes(IRequest request, INetEvent event);

	protected abstract String onPostByJsonObj(IRequest request,
											  INetEvent event);

	protected abstract String onPostByJsonArray(IRequest request,
												INetEvent event);

	protected abstract String onPostByString(IRequest request,
											 INetEvent event);

	protected abstract String onPostByBytes(IRequest request, INetEvent event);

	/**
	 * Each value is cast to String, so a value of any other type throws ClassCastException; a null
	 * map gives null.
	 */
	public Map<String, String> ParameterObjToStrMap(Map<String, Object> map) {
		if (map == null)
			return null;
		Map<String, String> mapp = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			mapp.put(entry.getKey(), (String) entry.getValue());
		}
		return mapp;
	}

	/**
	 * Builds a query string that starts with '?'; for example, {a=1, b=2} gives "?a=1&b=2" in map
	 * iteration order. Values are appended as they are, and an empty map gives "".
	 */
	protected String ParameterObjToStr(Map<String, Object> map) {
		if (map == null)
			return null;
		int i = 0;
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			sb.append(i == 0 ? "?" : "&");
			i = 1;
			sb.append(entry.getKey() + "=" + entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * The Toast is static, so one instance is shared by all BaseNetUtil objects.
	 */
	protected static Toast mToast = null;

	/**
	 * Starts from a copy of the request's headers. It then merges the stored cookie, when
	 * useLocalCookie is set, and the map's own Set-Cookie value into the Cookie header.
	 */
	public Map<String, String> headersPross(Request request, IRequest mReq) {
		Map<String, String> map = new HashMap<String, String>();
		map.putAll(mReq.getHeads());

		//这里是设置本地缓存的cookie值
		if(mReq.useLocalCookie())
			CookieMerge(map, SpfUtils.getInstance().Read("Cookie",null));

		//这里是设置返回cookie数据到头部
		CookieMerge(map, map.get("Set-Cookie"));
		return map;
	}

	/***
	 * cookie merge
	 */
	protected void CookieMerge(Map<String, String> map, String netCookie) {
		// Both cookie strings are parsed into name/value pairs, and for a name present in both,
		// the new value wins. For example, "a=1;b=2" merged with "b=3" gives "a=1;b=3;" in hash
		// order. With no existing Cookie, the new string is stored as given, and an empty new
		// string changes nothing.
		String reqCookie = map.get("Cookie");
		Map<String, String> mapCk;
		if (TextUtils.isEmpty(netCookie))
			;
		else if (!TextUtils.isEmpty(reqCookie)) {
			mapCk = splitValue(reqCookie, "=");
			for (Map.Entry<String, String> en : splitValue(netCookie, "=").entrySet()) {
				mapCk.put(en.getKey(), en.getValue());
			}
			map.put("Cookie", mapToValue(mapCk));
		} else {
			map.put("Cookie", netCookie);
		}
	}

	/**
	 * Splits on ';' and then on sp. Pieces that do not split into exactly two parts, such as
	 * "flag" or "a=b=c", are dropped, and a space after ';' stays in the name.
	 */
	protected Map<String, String> splitValue(String reCookie, String sp) {
		Map<String, String> map = new HashMap<String, String>();
		for (String re : reCookie.split(";")) {
			String[] res = re.split(sp);
			if (res == null || res.length != 2) ;
			else {
				map.put(res[0], res[1]);
			}
		}
		return map;
	}

	protected String mapToValue(Map<String, String> map) {
		// Pairs are written as "name=value;", and an empty map gives an empty string.
		StringBuilder result = new StringBuilder();
		if (map != null) {
			for (Map.Entry<String, String> en : map.entrySet()) {
				result.append(en.getKey());
				result.append("=");
				result.append(en.getValue());
				result.append(";");
			}
		}
		return result.toString();
	}

	protected INetExtProce mNetExtProceObj;

	@Override
	public INetUtil setExtModeProce(INetExtProce obj) {
		mNetExtProceObj = obj;
		return this;
	}

	@Override
	public INetExtProce ExtModeProce() {
		return mNetExtProceObj;
	}

	/**
	 * The default extension handler is created on first use by the register, unregister, list and
	 * send hooks.
	 */
	private void checkedExtPro() {
		if (mNetExtProceObj == null)
			mNetExtProceObj = new DefalutNetExtImpl();
	}

	@Override
	public INetUtil registerExtMode(INetExtMode netExtImpl) {
		checkedExtPro();
		return mNetExtProceObj.registerExtMode(netExtImpl);
	}

	@Override
	public boolean unRegisterExtMode(INetExtMode netExtImpl) {
		checkedExtPro();
		return mNetExtProceObj.unRegisterExtMode(netExtImpl);
	}

	@Override
	public List<INetExtMode> extModeList() {
		checkedExtPro();
		return mNetExtProceObj.extModeList();
	}

	@Override
	public boolean onSendReqeust(IRequest mRequeset, INetEvent callback) {
		checkedExtPro();
		return mNetExtProceObj.onSendReqeust(mRequeset, callback);
	}

	@Override
	public boolean onNetResp(IRequest req, INetEvent callback, BaseHttpResponse resp,
							 boolean isOK) {

		// Unlike the other extension methods, this one does not call checkedExtPro, so
		// mNetExtProceObj must already exist; SendRequest's call to onSendReqeust creates it.
		return mNetExtProceObj.onNetResp(req, callback, resp, isOK);
	}

	protected INetConfig mConfig;

	@Override
	public INetConfig getConfig() {
		// A DefalutNetConfig is created lazily the first time the config is read without one
		// having been set.
		if (mConfig == null)
			mConfig = new DefalutNetConfig();
		return mConfig;
	}

	@Override
	public INetUtil setConfig(INetConfig mConfig) {
		this.mConfig = mConfig;
		return this;
	}

	/**
	 * RequestTable becomes null here, so this instance cannot add, find or remove requests
	 * afterwards.
	 */
	public void onDestory() {
		mConfig = null;
		RequestTable.clear();
		RequestTable = null;
		mToast = null;
	}

}
