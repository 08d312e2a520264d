/*
 * Default config that names "results" as the key of the data field in returned JSON.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import com.bradatec.AFiyFrame.utils.net.net_Interface.INetConfig;

public class DefalutNetConfig extends INetConfig {
	/**
	 * 返回的json数据中 关键名字
	 */
	@Override
	public String DataKey() {
		return "results";
	}

}
