/*
 * Uploads one file as a multipart form POST with OkHttp and reports the outcome to an
 * OnUploadFileListener. The call runs asynchronously. On failure its callback posts message 100 to
 * a Handler; on a response it posts message 101 wrapping the response in an OkRequestComm. The
 * listener is therefore invoked from the Handler's looper thread, not the OkHttp thread. For
 * message 101 the listener gets success plus the data converted to tClass when isSucess is true;
 * otherwise it gets failure with the server's error message.
 */
package com.bradatec.AFiyFrame.mRequest.okHttp.commOkRequest;

import android.os.Handler;
import android.os.Message;

import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.mResponse.commOkResponse.OkRequestComm;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传
 */
public class Request_OK_UploadFile<T> extends BaseOkRequest {

    protected OkHttpClient okHttpClient;

    protected File file;

    protected OnUploadFileListener<T> onUploadFileListener;

    protected Handler handler;

    protected Class<T> tClass;

    public Request_OK_UploadFile(Class<T> tClass) {
        okHttpClient = new OkHttpClient();
        // The no-argument Handler binds to the looper of the thread that constructs this request,
        // so that thread must have a Looper, typically the main thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 100://错误
                        // Each branch checks the listener for null, so results that arrive before
                        // setOnUploadFileListener is called are dropped silently.
                        if(Request_OK_UploadFile.this.onUploadFileListener!=null){
                            Request_OK_UploadFile.this.onUploadFileListener.uploadFile(Request_OK_UploadFile.this,false,null,"获取数据失败");
                        }
                        break;
                    case 101://成功
                        OkRequestComm okRequestComm= (OkRequestComm)msg.obj;
                        if(Request_OK_UploadFile.this.onUploadFileListener!=null){
                            if(okRequestComm.isSucess()){
                                Request_OK_UploadFile.this.onUploadFileListener.uploadFile(Request_OK_UploadFile.this,true,(T)okRequestComm.getDataToObj(Request_OK_UploadFile.this.tClass),okRequestComm.getErrMsg());
                            }else{
                                Request_OK_UploadFile.this.onUploadFileListener.uploadFile(Request_OK_UploadFile.this,false,null,okRequestComm.getErrMsg());
                            }
                        }
                        break;
                }
            }
        };
        this.tClass = tClass;
    }

    public void setOnUploadFileListener(OnUploadFileListener onUploadFileListener) {
        this.onUploadFileListener = onUploadFileListener;
    }

    /**
     * 上传文件
     *
     * @param file
     */
    public void uploadFile(File file) {
        // The part is always named file and labelled image/png, whatever the file's actual type.
        final MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file))
                .build();
        final Request request = new Request.Builder()
                .url(getRequesturl())
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Message message = handler.obtainMessage();
                message.what = 100;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OkRequestComm okRequestComm = new OkRequestComm<>(response);
                Message message = handler.obtainMessage();
                message.what = 101;
                message.obj = okRequestComm;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Protected, so a subclass can point uploadFile at another endpoint by overriding it.
     */
    protected String getRequesturl() {
        return NetCommInfo.UrlInfo.BaseUrl + "Resource/uploadFile";
    }

    public void stopUpload() {

    }
}
