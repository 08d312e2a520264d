package com.evlevex.client.ui.popwindow;

/**
 * Receives the outcome of a share action.
 */
public interface OnShareListener {
	
	
	/**
	 * 回调分享结果
	 * @param isSuccess 是否分享成功
	 * @param obj 返回消息
	 */
	public void onShareResult(boolean isSuccess,Object  obj);
	
}
