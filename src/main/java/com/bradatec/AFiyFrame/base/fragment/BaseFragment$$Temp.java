/*
 * Carries a fragment class, a host id, a tag and an argument array, plus a push flag, for
 * BaseFragmentActivity. Setters return this so calls can be chained. release drops the object
 * references but keeps pId and the flag.
 */
package com.bradatec.AFiyFrame.base.fragment;

import com.bradatec.AFiyFrame.base.entity.MyBaseEntity;

/**
 * BaseFragmentActivity 所持有的 参数 中间载体
 *
 */
public class BaseFragment$$Temp extends MyBaseEntity {
	/**
	 * 0 means push and 1 means not push; the value is only changed through setType.
	 */
	private int type = 0;
	public Class<? extends BaseFragment> cls;
	public Object[] params;
	public String ftag;
	public int pId;
	public BaseFragment$$Temp(Class<? extends BaseFragment> cls, int pId, boolean type, Object[] params) {
		super();
		this.cls = cls;
		this.params = params;
		this.pId = pId;
		setType(type);
	}

	public BaseFragment$$Temp setType(boolean type){
		this.type = type?0:1;
		return this;
	}

	public boolean isPush(){
		return type==0;
	}

	/**
	 * Shortcut that defaults the push flag to true.
	 */
	public BaseFragment$$Temp(Class<? extends BaseFragment> cls, int pId, Object[] params) {
		this(cls,pId,true,params);
	}

	public BaseFragment$$Temp release(){
		cls = null;
		params = null;
		ftag = null;
		return this;
	}
}
