/*
 * Downloads one file with a GET request, writes the returned bytes to a path on disk, and reports
 * success or failure through SaveFileEvent. Call setSavePath and setSaveFileEvent before downFile,
 * since the network callbacks read both fields. Only onResponseOk and onResponseError reach the
 * listener; the other INetEvent methods do nothing.
 */
package com.bradatec.AFiyFrame.popwind.imageZoom;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.DiskCacheUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_BaseA;

/**
 * 保存图片（找到这个图片 并下载缓存到文件）
 * 使用方法：写图片在服务器端的地址就OK
 * 
 */
public class SavePicUtil implements INetEvent {
	private SavePicUtil.SaveFileEvent saveFileEvent;
	/**
	 * Target file for the downloaded bytes, set with setSavePath.
	 */
	private String PutFilePath; //缓存路径
	public void setSaveFileEvent(SavePicUtil.SaveFileEvent saveFileEvent) {
		this.saveFileEvent = saveFileEvent;
	}

	/**
	 * 根据下载的 路径 去下载 图片并 缓存 
	 */
	public SavePicUtil downFile(final String url) {
		MLog.d("aaaaa", "下载图片的网址=="+url);
		// This object is passed as the event listener, so the response arrives in onResponseOk or
		// onResponseError below.
		NetUtilFactory.getInstance().getNetUtil().SendRequest(new Request_BaseA() {
			@Override
			public IRequest.HttpRequestMode getHttpRequestMode() {
				return IRequest.HttpRequestMode.GET;
			}

			@Override
			public int getRequestTypeId() {
				return 999;
			}

			@Override
			public String getUrl() {
				return url;
			}

			@Override
			public IRequest.HttpResponseMode getHttpResponseMode() {
				// Asks for the body as raw bytes, which onResponseOk writes out unchanged.
				return IRequest.HttpResponseMode.mBytes;
			}

	 	}, this);
		return this;
	}
	
	/**
	 * 设置缓存路径
	 * @param path
	 * @return
	 */
	public SavePicUtil setSavePath(String path){
		this.PutFilePath=path;
		return this;
	}

	@Override
	public void onResponseComple(IRequest request) {
	}

	@Override
	public void onResponseOk(BaseHttpResponse response) {
		boolean isPutOk=true;
		try {
			// Any exception while reading the bytes or writing the file turns the result into a
			// failure.
			DiskCacheUtil.getInstance().putCacheFiles(PutFilePath, response.getDataByBytes());
		} catch (Exception e) {
			isPutOk=false;
		}
		// Without a listener the file is still written, but nothing is reported.
		if (saveFileEvent != null){
			MLog.d("aaaaa", "onResponseOk=="+isPutOk);
			saveFileEvent.SaveFileEvent(isPutOk);
		}
	}

	@Override
	public void onResponseError(BaseHttpResponse httpResponse) {
		if (saveFileEvent != null){
			MLog.d("aaaaa", "onResponseError");
			// A failed request is reported the same way as a failed write.
			saveFileEvent.SaveFileEvent(false);
		}
	}

	@Override
	public void onCancel(BaseHttpResponse httpResponse) {

	}

	public interface SaveFileEvent {
		public void SaveFileEvent(boolean isSaveOK);
	}

	public static SavePicUtil createObj(){
		// Each call returns a fresh instance, so one save's path and listener are never shared
		// with another.
		return new SavePicUtil();
	}
}
