/*
 * Publishes a short video from a local file. The file is uploaded through the shared UploadClient,
 * and the returned remote URL is kept in videoOssUrl. That URL is then used to request cover
 * images, and the first one becomes the default cover. Upload callbacks pass through handler, so
 * the URL is stored and the cover request sent on the thread that created the activity. Publishing
 * needs a title, the remote URL and a cover URL, checked in that order; a linked lesson or a
 * picked cover comes back through onActivityResult.
 */
package com.evlevex.client.ui.activity.live.no_live_broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.request.live.nolive.Request_addVideoShort;
import com.evlevex.client.request.live.nolive.Request_videoShortCoverImgArr;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ_F;
import com.evlevex.client.util.file_util.OnUploadListener;
import com.evlevex.client.util.file_util.UploadClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.net.RequestInfo;
import com.bradatec.AFiyFrame.mResponse.commResponse.Response_Comm;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 非直播视频-发布视频短视频
 */
public class Activity_PublishNoLiveVideo extends Activity_BaseLSYJ_F implements OnUploadListener {


    @ViewInject(R.id.et_Content)
    public EditText et_Content;
    @ViewInject(R.id.tv_InputNum)
    public TextView tv_InputNum;

    @ViewInject(R.id.riv_VideoPic)
    public RoundedImageView riv_VideoPic;
    @ViewInject(R.id.tv_LinkLession)
    public TextView tv_LinkLession;
    @ViewInject(R.id.tv_LinkVip)
    public TextView tv_LinkVip;


    @ViewInject(R.id.fl_Steep)
    public FrameLayout fl_Steep;


    /**
     * videoPath is the local file from the launching intent. videoOssUrl stays empty until an
     * upload succeeds, and each path that needs the remote video checks it and restarts the upload
     * when it is empty.
     */
    String videoPath,videoOssUrl;
    /**
     * Cover URL sent on publish; set from the first server cover or from the cover picker's
     * result.
     */
    String selectPicUrl;

    /**
     * Lesson returned by the link picker; null means no lesson is linked, which changes the flag
     * and id sent on publish.
     */
    Entity_Class linkClass;
    /**
     * Passes the local path as the "videoPath" extra; a null context does nothing, and the
     * animation is set only when the context is an Activity.
     */
    public static void open(Context context, String videoPath) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_PublishNoLiveVideo.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("videoPath", videoPath);
            context.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_nolive_video;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        videoPath = getIntent().getStringExtra("videoPath");
        AppUtil.AutoSteepProssByHeight(fl_Steep);
    }

    @Override
    public void onBind() {
        super.onBind();
        et_Content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Display only: typing "hello" shows "5/50"; the length is not limited here.
                tv_InputNum.setText(s.toString().length() + "/50");
            }
        });
        // The upload starts when the screen binds, so the remote URL and default cover can be
        // ready before the user asks for them; registering this activity first routes the upload
        // callbacks here.
        if (TextUtils.isEmpty(videoOssUrl)) {
            showAndDismissLoadDialog(false);
            UploadClient.getInstance().setOnUploadListener(this);
            UploadClient.getInstance().uploadFile(videoPath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener when the screen is destroyed, so upload callbacks no longer reach
        // this screen.
        UploadClient.getInstance().setOnUploadListener(null);
    }

    @Override
    public Object onChildFragmentEvent(BaseFragment fragment, int eventCode, Object data) {
        return null;
    }

    @ClickEvent({2131296885, 2131298809, 2131298616, 2131298617, 2131298618, 2131296556})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_Back:
                finish();
                break;
            // Checks the local file first; without a remote URL it reruns the upload, whose
            // success path fetches covers, otherwise it fetches covers at once.
            case R.id.cv_SelectPic:
                File videoFile = new File(videoPath);
                if (!videoFile.exists()) {
                    Toa("文件不存在！");
                    return;
                }
                if (TextUtils.isEmpty(videoOssUrl)) {
                    showAndDismissLoadDialog(true);
                    UploadClient.getInstance().setOnUploadListener(this);
                    UploadClient.getInstance().uploadFile(videoPath);
                } else {
                    getVideoShortPicReq();
                }
                break;
            case R.id.tv_LinkLession:
                Activity_SelectPublishLinkLession.open(this);
                break;

            case R.id.tv_LinkVip:
                break;

            case R.id.tv_Publish:
                toPublishVideoReq();
                break;
        }
    }

    private void getVideoShortPicReq() {
        if (!TextUtils.isEmpty(videoOssUrl)) {
            Request_videoShortCoverImgArr request = new Request_videoShortCoverImgArr(videoOssUrl);
            showAndDismissLoadDialog(true);
            SendRequest(request);
        } else {
            Toa("上传的视频文件为空！");
        }
    }
    //提交视频
    private void toPublishVideoReq() {
        // While the video is not yet uploaded, the upload restarts and nothing is sent, so publish
        // must be tapped again once the upload and cover fetch finish.
        String title = et_Content.getText().toString();
        if(TextUtils.isEmpty(title)){
            Toa("请输入标题！");
            return;
        }
        if(TextUtils.isEmpty(videoOssUrl)){
            showAndDismissLoadDialog(false);
            UploadClient.getInstance().setOnUploadListener(this);
            UploadClient.getInstance().uploadFile(videoPath);
            return;
        }
        if(TextUtils.isEmpty(selectPicUrl)){
            Toa("请选择封面！");
            return ;
        }
        // The fourth argument is 1 with no linked lesson and 0 with one; the fifth is null or the
        // lesson id as text, e.g. id 42 becomes "42".
        Request_addVideoShort req=new Request_addVideoShort(title,videoOssUrl,selectPicUrl,(linkClass==null?1:0),linkClass==null?null:linkClass.getId()+"");
        showAndDismissLoadDialog(true,"正在提交...");
        SendRequest(req);
    }

    @Override
    public void onResponseOk(BaseHttpResponse response) {
        super.onResponseOk(response);
        showAndDismissLoadDialog(false);
        Response_Comm res = new Response_Comm(response);
        switch (response.getRequestTypeId()) {
            // Only the first cover becomes the default; a null or empty list leaves selectPicUrl
            // unchanged.
            case RequestInfo.mRequestType.videoShortCoverImgArr:
                MLog.e("xczxcz", "videoShortCoverImgArr=" + res.getDataByString());
                if (res.succeed()) {
                    List<String> listCover = res.getDataToList(String[].class);
                    if (listCover != null && listCover.size() > 0) {
                        selectPicUrl = listCover.get(0);
                        AppUtil.setImgByUrl(riv_VideoPic, selectPicUrl);
                    }
                } else {
                    Toa(res.getErrMsg());
                }
                break;
            case RequestInfo.mRequestType.addVideoShort:
                // The server message is shown on success and failure alike; only success posts the
                // event and closes the screen.
                Toa(res.getErrMsg());
                if(res.succeed()){
                    EventBus.getDefault().post(new Event_LSYJ(315));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResponseError(BaseHttpResponse response) {
        super.onResponseError(response);
        showAndDismissLoadDialog(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // 666 is the request code Activity_SelectPublishLinkLession.open uses, and that screen
            // answers with result code 100 and the chosen Entity_Class under "data"; the lesson
            // name replaces the link text and the VIP link view is hidden.
            case 666:
                if(resultCode==100){
                    if(data!=null){
                        linkClass = (Entity_Class) data.getSerializableExtra("data");
                        tv_LinkLession.setText(linkClass.getLesson_name());
                        tv_LinkVip.setVisibility(View.GONE);
                    }
                }
                break;
            // 168 is the request code Activity_SelectNoLivePic.open uses; a RESULT_OK reply
            // carries the chosen cover under "selectUrl" and replaces any default cover.
            case 168:
                if(resultCode==RESULT_OK){
                    if(data!=null){
                        selectPicUrl = data.getStringExtra("selectUrl");
                        AppUtil.setImgByUrl(riv_VideoPic, selectPicUrl);
                    }
                }
                break;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * that thread's looper; 100 carries the remote URL and triggers the cover request, 101 reports
     * a failed upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    showAndDismissLoadDialog(false);
                    videoOssUrl = msg.obj.toString();
                    getVideoShortPicReq();
                    break;
                case 101:
                    showAndDismissLoadDialog(false);
                    Toa("视频上传失败！");
                    break;
            }
        }
    };
    @Override
    public void onUploadFileProgress(long totalSize, long uploadSize, String requestUrl, boolean isSuccess) {
        // Only a finished upload that returned a URL is forwarded to handler; other progress
        // callbacks are ignored.
        if (isSuccess) {
            if (!TextUtils.isEmpty(requestUrl)) {
                handler.sendMessage(handler.obtainMessage(100, requestUrl));
            }
        }
    }

    @Override
    public void onUploadFileFail() {
        handler.sendEmptyMessage(101);
    }

}
