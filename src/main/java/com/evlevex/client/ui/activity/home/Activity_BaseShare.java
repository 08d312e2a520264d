/*
 * Deprecated abstract base activity that shares the held Entity_ShareInfo to WeChat chat or WeChat
 * moments through UMeng ShareAction. shareToWX and shareToWXCircle first check that the WeChat
 * client is installed. Each then builds and caches its ShareAction, with this activity as the
 * callback, and hands it to toShare. toShare picks the media by share type. setShareInfo must be
 * called before any share. The handler separately shows loading or reports a saved file.
 */
package com.evlevex.client.ui.activity.home;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

@Deprecated
public abstract class Activity_BaseShare extends Activity_BaseLSYJ implements UMShareListener {
    protected Entity_ShareInfo shareInfo;
    /**
     * Message codes for the handler; only ShowLoading and SaveToLocal are handled in this class.
     */
    public static final int ShareError = 0;
    public static final int ShareCancle = 1;
    public static final int ShareSucess = 2;
    public static final int DownLoadSucess = 3;
    public static final int DownLoadFail = 4;
    public static final int ShowLoading = 99;
    public static final int SaveToLocal = 100;

    protected ShareAction shareWechat;
    protected ShareAction shareWechatmoments;
    protected ShareAction nowShareAction;
    /**
     * When true, a type-3 share whose image is empty falls back to share_image.
     */
    protected boolean openLocalShareImage = true;

    public void setShareInfo(Entity_ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * SaveToLocal expects msg.obj to be a file path String. The gallery update runs even when the
     * toast reports a failed save.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ShowLoading:
                    showAndDismissLoadDialog(true);
                    break;
                case SaveToLocal:
                    showAndDismissLoadDialog(false);
                    String filePath = (String) msg.obj;
                    File updateFile = new File(filePath);
                    Toa((updateFile.exists() ? "保存成功至：" + DownLoadUtil.getFilePathName(filePath) : "保存失败"));
                    AppUtil.updateGallery(Activity_BaseShare.this, updateFile);
                    break;
            }
        }
    };

    protected void shareToWX() {
        // getContext() must return an Activity, since ShareAction is built from one and the cast
        // throws otherwise.
        Activity context = (Activity) getContext();
        if (UMShareAPI.get(getContext()).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            if (shareWechat == null) {
                shareWechat = new ShareAction(context);
                shareWechat.setPlatform(SHARE_MEDIA.WEIXIN);
                shareWechat.setCallback(this);
            }
            toShare(shareWechat);
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    protected void shareToWXCircle() {
        Activity context = (Activity) getContext();
        // Moments shares still check the WEIXIN install, because both targets go through the same
        // WeChat client.
        if (UMShareAPI.get(getContext()).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            if (shareWechatmoments == null) {
                shareWechatmoments = new ShareAction(context);
                shareWechatmoments.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareWechatmoments.setCallback(this);
            }
            toShare(shareWechatmoments);
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    private void toShare(ShareAction shareAction) {
        if (shareAction == null) {
            return;
        }
        // Recorded before the type switch, so it is set even when nothing ends up shared.
        nowShareAction = shareAction;
        // shareInfo must be set before sharing, or this line throws. Type -999 shares the local
        // file. Type 3 shares the image address.
        switch (shareInfo.getShare_type()) {
            case 3:
                String imageUrl = shareInfo.getImage();
                if (openLocalShareImage) {
                    if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = shareInfo.getShare_image();
                    }
                }
                // Example: image "" and share_image "a.png" with the flag on shares "a.png"; with
                // the flag off, nothing is shared and no message appears.
                if (!TextUtils.isEmpty(imageUrl)) {
                    shareAction.withMedia(new UMImage(getContext(), imageUrl)).share();
                }
                break;
            // A missing local file switches the type to 3 and runs again, and that second pass
            // shares the image address.
            case -999:
                // 本地图片不存在时改为类型3重新分享
                if (shareInfo != null && (shareInfo.getFile() == null || !shareInfo.getFile().exists())) {
                    shareInfo.setShare_type(3);
                    // This recursion runs once at most, since the type is now 3 and case 3 never
                    // recurses.
                    toShare(shareAction);
                    return;
                }
                UMImage image = getShareInfoImage();
                if (image != null) {
                    shareAction.withMedia(image).share();
                }
                break;
        }
    }

    /**
     * Returns null for a missing file, which makes the -999 case skip sharing. Otherwise the file
     * image is set as its own thumbnail.
     */
    private UMImage getShareInfoImage() {

        File file = shareInfo.getFile();
        UMImage image = null;
        if (file != null) {
            image = new UMImage(getContext(), file);
            image.setThumb(image);
        }

        MLog.d("aaaaa", "分享了图片");
        return image;
    }


    /**
     * All four share callbacks are empty, so share start, success, error and cancel give the user
     * no feedback.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
