/*
 * Uploads a local file to Alibaba Cloud OSS through one shared client and reports progress, the
 * final object URL or failure to a single listener. init must run before uploadFile or test,
 * because both use the OSSClient that init builds. uploadFile queues an asynchronous put. Its
 * progress and completion callbacks forward to whichever listener is set when they fire. Progress
 * and success both go through onUploadFileProgress and are told apart by the isSuccess flag, while
 * failures and empty paths go to onUploadFileFail.
 */
package com.evlevex.client.util.file_util;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evlevex.client.util.live.FileSetting;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class UploadClient {

    private String TAG = "UploadClient";
    /**
     * Lazily created by getInstance; the private constructor makes that the only way to obtain
     * one.
     */
    protected static UploadClient instance;
    /**
     * Null until init runs; uploadFile and test dereference it without a check.
     */
    OSS oss;
    /**
     * Only one listener is held at a time; setting a new one replaces the old one, including for
     * uploads already in flight.
     */
    public OnUploadListener onUploadListener;

    public void init(Application application) {

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次


        // The credential provider takes FileSetting.MyData7 and fetches credentials from it on
        // demand, so no keys are stored in this class.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(FileSetting.MyData7);

        // Builds the client from FileSetting.MyData1 with the timeout and retry settings above;
        // calling init again replaces the client.
        oss = new OSSClient(application, FileSetting.MyData1, credentialProvider, conf);


        OSSLog.enableLog();

    }

    /**
     * Re-checks under the class lock so that two threads racing on the first call do not both
     * construct an instance.
     */
    public static UploadClient getInstance() {
        if (instance == null)
            synchronized (UploadClient.class) {
                if (instance == null) {
                    instance = new UploadClient();
                }
            }
        return instance;
    }

    private UploadClient() {

    }


    /**
     * Takes a local file path, uploads it under a key derived from the file name, and reports
     * through the listener rather than returning the task.
     */
    public void uploadFile(final String url) {

        if (!TextUtils.isEmpty(url)) {
            // Keeps only the last path segment as the object name; for example
            // "/sdcard/a/clip.mp4" yields "clip.mp4", and the key becomes FileSetting.MyData9 +
            // "clip.mp4" in bucket FileSetting.MyData8.
            String[] arr_string = url.split("\\/");

            PutObjectRequest put = new PutObjectRequest(FileSetting.MyData8, FileSetting.MyData9 + arr_string[arr_string.length - 1], url);

            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setHeader("x-oss-storage-class", "Standard");
            put.setMetadata(metadata); // 设置元数据
            // Progress reports carry a null path and isSuccess false, so the listener must wait
            // for isSuccess true to get the result URL.
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    if (onUploadListener != null)
                        onUploadListener.onUploadFileProgress(currentSize, totalSize, null, false);
                }

            });

            // The callbacks run on the SDK's own threads, so a listener that touches UI has to
            // switch threads itself.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    MLog.d(TAG, "UploadSuccess=" + Thread.currentThread().getName());
                    MLog.d(TAG, "etag=" + result.getETag());
                    MLog.d(TAG, "RequestId=" + result.getRequestId());
                    MLog.d(TAG, "ServerCallbackReturnBody=" + result.getServerCallbackReturnBody());
                    MLog.d(TAG, "toString=" + result.toString());
                    MLog.d(TAG, "------------------------");
                    MLog.d(TAG, "getBucketName=" + request.getBucketName());
                    // On success, passes -1 for both sizes together with the public URL built from
                    // the request's bucket and key; this is the only call where isSuccess is true.
                    if (onUploadListener != null)
                        onUploadListener.onUploadFileProgress(-1, -1, oss.presignPublicObjectURL(request.getBucketName(), request.getObjectKey()), true);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // The listener is notified before the exceptions are logged, and it receives
                    // no detail about which side failed.
                    if (onUploadListener != null)
                        onUploadListener.onUploadFileFail();
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                        MLog.d(TAG, "客户端异常=" + clientException.getMessage());
                    }
                    if (serviceException != null) {
                        // 服务异常
                        MLog.d(TAG, "ErrorCode=" + serviceException.getErrorCode());
                        MLog.d(TAG, "RequestId=" + serviceException.getRequestId());
                        MLog.d(TAG, "HostId=" + serviceException.getHostId());
                        MLog.d(TAG, "RawMessage=" + serviceException.getRawMessage());
                    }
                }
            });


        } else {
            // An empty or null path fails at once on the caller's thread, without touching the OSS
            // client.
            if (onUploadListener != null)
                onUploadListener.onUploadFileFail();
        }

    }

    /**
     * 取消任务
     */
    public void cancleTask(OSSAsyncTask task) {
        // Accepts null and does nothing in that case.
        if (task != null)
            task.cancel();

    }

    /**
     * 设置监听器
     */
    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }


    /**
     * Logs a public URL for a fixed bucket and key; it fails with a NullPointerException if init
     * has not run.
     */
    public void test() {
        MLog.e("UploadClient", "test=====" + oss.presignPublicObjectURL("app-lsyj", "video_short/test.mp4"));
    }


}
