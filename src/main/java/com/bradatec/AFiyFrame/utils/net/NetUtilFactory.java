/*
 * Lazily created singleton that caches one INetUtil per mode number, building the Volley or OkHttp
 * implementation the first time that mode is asked for. The shortcut methods for extension modes
 * and config all act on the INetUtil for NetUtilInfo.DefalutNetUtil. close() empties the cache and
 * drops the singleton, so a later getInstance() builds a new factory with a new map.
 */
package com.bradatec.AFiyFrame.utils.net;

import com.bradatec.AFiyFrame.comm.net.NetUtilInfo;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.INetUtilByOkHttp;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.INetUtilByVolley;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetExtMode;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetUtil;

import java.util.HashMap;
import java.util.Map;

public class NetUtilFactory {
	protected static NetUtilFactory Instance;
	protected Map<Integer, INetUtil> map =new HashMap<Integer, INetUtil>();

	protected NetUtilFactory() {

	}

	public static NetUtilFactory getInstance() {
		// creatObj re-checks under its lock before constructing, so callers that race past this
		// check do not each assign a new factory.
		if (Instance == null)
			creatObj();
		return Instance;
	}

	public static NetUtilFactory $() {
		return getInstance();
	}

	protected static synchronized void creatObj() {
		if (Instance == null) {
			Instance = new NetUtilFactory();
		}
	}

	public INetUtil getNetUtil() {
		return getNetUtil(NetUtilInfo.DefalutNetUtil);
	}

	public NetUtilFactory registerExtMode(INetExtMode modeObj) {
		getNetUtil().registerExtMode(modeObj);
		return this;
	}

	public boolean unRegisterExtMode(INetExtMode modeObj) {
		return getNetUtil().unRegisterExtMode(modeObj);
	}

	public INetConfig getCurrNetConfig() {
		return getNetUtil().getConfig();
	}

	public NetUtilFactory setCurrNetConfig(INetConfig config) {
		getNetUtil().setConfig(config);
		return this;
	}

	public INetUtil getNetUtil(int modeType) {
		INetUtil obj = getNetUtilByMap(modeType);
		// Mode numbers other than VolleyUtil and OkHttpUtil match no case and return null without
		// being cached.
		if (obj == null)
			switch (modeType) {
				case NetUtilInfo.VolleyUtil:
					obj = INetUtilByVolley.getInstance();
					map.put(modeType, obj);
					break;
				case NetUtilInfo.OkHttpUtil:
					obj = INetUtilByOkHttp.getInstance();
					map.put(modeType, obj);
					break;
			}
		return obj;
	}

	/**
	 * 获取netUtils obj
	 */
	protected INetUtil getNetUtilByMap(int key) {
		return map.get(key);
	}


	protected void close() {
		map.clear();
		map = null;
		Instance = null;
	}

	public void onDestory() {
		close();
	}

}
