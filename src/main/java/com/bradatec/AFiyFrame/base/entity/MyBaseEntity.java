package com.bradatec.AFiyFrame.base.entity;

import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.io.Serializable;

/***
 * 实体类基础类
 *
 * toString 可将实体类转换为 json 可解析形式
 */
public class MyBaseEntity implements Serializable {

	@Override
	public String toString() {
		// Serializes the runtime class, so subclass fields are included in the JSON, not just
		// those declared here.
		return GsonUtil.getInstance().ObjToJson(this, getClass());
	}

	/***
	 * 转换json 字符串
	 * @return
	 */
	public String toJson(){
		// Same output as toString; overriding toString in a subclass changes this too.
		return toString();
	}

}
