/*
 * Base for adapters that carry one request from its send to its callback. The constructor stores
 * the request, holds the callback softly, records the start time, creates mResp reflectively, and
 * then calls AdapterProce. The success and error exits first offer the response to the owning
 * BaseNetUtil's extension modes through onNetResp. If no mode claims it, the callback gets
 * onResponseOk or onResponseError, and onResponseComple runs either way. mNetUtil and key must be
 * set before any exit runs, and the success and error exits log the elapsed times.
 */
package com.bradatec.AFiyFrame.utils.net.impl_Core;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.TUtil;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetAdapter;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.lang.ref.SoftReference;

public abstract class BaseNetAdapter<Req extends IRequest, Resp extends BaseHttpResponse, Callback extends INetEvent>
		implements INetAdapter {
	/** 请求数据 */
	public Req mReq;
	/** 返回数据 */
	public Resp mResp;
	protected SoftReference<Callback> mCallback;
	public String key;
	public BaseNetUtil mNetUtil;
	private long mStartTime;

	public BaseNetAdapter(Req req, Callback callback) {
		this.mReq = req;
		// The callback is held softly, so it can be cleared under memory pressure; every use
		// checks callback() for null.
		this.mCallback = new SoftReference<Callback>(callback);
		// This start time is what _RequestTips1 subtracts from to get the total elapsed
		// milliseconds.
		mStartTime = System.currentTimeMillis();
		// The response object is created before AdapterProce runs.
		_RespInit();
		AdapterProce();
	}

	@Override
	public INetAdapter BindReqTResp(IRequest req, BaseHttpResponse resp) {
		mResp.setRequestExpendTime(mReq.getExpendTime());
		mResp.setRequestTypeId(mReq.getRequestTypeId());
		mResp.setHttpResponseMode(mReq.getHttpResponseMode());
		mResp.requestTag = mReq.tag;
		mResp.requestTag1 = mReq.tag1;
		return this;
	}

	/**
	 * 成功出口
	 */
	@Override
	public INetAdapter OutResultSusser(Object requestInfo) {

		final long time = System.currentTimeMillis();
		String msg = _RequestTips1(time);

		mResp.setData(requestInfo);

		final Callback callback = callback();

		// A true result means an extension mode consumed the response, so onResponseOk is skipped,
		// but onResponseComple still fires.
		if (!mNetUtil.onNetResp(mReq, callback, mResp, true)) {
			if (callback != null) {
				callback.onResponseOk(mResp);
				callback.onResponseComple(mReq);
			}
		} else {
			if (callback != null) {
				callback.onResponseComple(mReq);
			}
		}

		_RequestTips2(time, msg);


		return this;
	}

	/**
	 * 错误出口
	 */
	@Override
	public INetAdapter OutResultError(String errMsg) {
		final long time = System.currentTimeMillis();
		String msg = _RequestTips1(time);

		mResp.setErrorMsg(errMsg);

		final Callback callback = callback();

		if (!mNetUtil.onNetResp(mReq, callback, mResp, false)) {
			if (callback != null) {
				callback.onResponseError(mResp);
				callback.onResponseComple(mReq);
			}
		} else {
			if (callback != null)
				callback.onResponseComple(mReq);
		}

		// The error exit drops this request's key from the util's request table.
		mNetUtil.RemoveRequest(key);
		_RequestTips2(time, msg);

		return this;
	}

	/**
	 * 结果取消
	 */
	@Override
	public INetAdapter Cancel() {
		mNetUtil.RemoveRequest(key);
		mResp.setRequestExpendTime(mReq.getExpendTime());
		mResp.setErrorMsg("request Cancel");
		final Callback callback = callback();
		if (callback != null)
			callback.onCancel(mResp);
		return null;
	}

	/**
	 * 回调
	 */
	public Callback callback() {
		return mCallback.get();
	}

	public INetAdapter onCancel() {
		return this;
	}

	@SuppressWarnings("unchecked")
	protected void _RespInit() {
		Class<Resp> clazz;
		try {
			// The response class comes from TUtil.getSuperClass at index 1 and is built with its
			// no-argument constructor; if that throws, the error is only logged and mResp stays
			// null.
			clazz = (Class<Resp>) TUtil.getSuperClass(getClass(), 1);
			if (clazz != null)
				mResp = clazz.newInstance();
		} catch (Exception ex) {
			MLog.e(ex.getMessage());
		}

	}
	private String _RequestTips1(long time) {
		String msg = "----------------------------------------------------\n";
		msg += "|  Request Class:" + mReq.getClass().getSimpleName() + "\n";
		msg += "|  Request Url:" + mReq._url() + "\n";
		// Total time runs from construction to the exit call; for example, an adapter created at
		// 1000 ms that exits at 1350 ms logs 350 ms.
		msg += "|  请求共耗时：" + (time - mStartTime) + " ms\n";
		return msg;
	}

	private INetAdapter _RequestTips2(long time, String msg) {
		// Handling time covers only the dispatch, from the exit's timestamp until now.
		msg += "|  处理耗时：" + (System.currentTimeMillis() - time) + " ms\n";
		msg += "----------------------------------------------------\n";
		MLog.e("IRequest", msg);
		return this;
	}
}
