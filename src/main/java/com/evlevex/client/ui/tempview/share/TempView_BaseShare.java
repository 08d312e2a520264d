/*
 * Base share panel that sends an Entity_ShareInfo to WeChat chat or Moments through Umeng
 * ShareAction, with this view as the share callback. shareToWX and shareToWXCircle check that
 * WeChat is installed, build one cached ShareAction per platform and hand it to toShare, which
 * chooses the media by share_type. For image type 3 with openLocalShareImage on, the image is
 * first downloaded into the cache. The handler then rewrites the info to type -999 with that file
 * and calls toShare again with the remembered nowShareAction. setShareInfo must be called before
 * sharing, and a successful share posts event 306.
 */
package com.evlevex.client.ui.tempview.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evlevex.client.R;
import com.evlevex.client.event.Event_LSYJ;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.utils.annotationUtil.other.ViewInjectHelp;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public abstract class TempView_BaseShare extends ViewInjectHelp implements UMShareListener {
    /**
     * toShare reads its type without a null check, so this must be set first; image shares
     * overwrite its type and file.
     */
    protected Entity_ShareInfo shareInfo;//分享的信息

    protected DownLoadUtil downLoadUtil;
    /**
     * Each is created on first use and reused, so its callback is always this view.
     */
    protected ShareAction shareWechat;
    protected ShareAction shareWechatmoments;
    /**
     * Kept so the download handler can resume the share on the same platform.
     */
    protected ShareAction nowShareAction;//当前的分享方式
    /**
     * Message codes; DownLoadSucess is the what value that a finished download posts and that the
     * handler acts on.
     */
    public static final int ShareError = 0;
    public static final int ShareCancle = 1;
    public static final int ShareSucess = 2;
    public static final int DownLoadSucess = 3;
    public static final int DownLoadFail = 4;
    /**
     * True: type 3 images are downloaded and shared as local files; false: they are shared by URL.
     */
    protected boolean openLocalShareImage=true;

    public TempView_BaseShare(Context context) {
        super(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tempview_share;
    }

    @Override
    protected void DataInit() {
        super.DataInit();

    }

    /**
     * The reference itself is stored, so when an image share rewrites the type and file, the
     * caller's object changes as well.
     */
    public void setShareInfo(Entity_ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    protected void shareToWX() {
        // The context must be an Activity, or this cast throws.
        Activity act = (Activity) getContext();
        if (UMShareAPI.get(getContext()).isInstall(act, SHARE_MEDIA.WEIXIN)) {
            if (shareWechat == null) {
                shareWechat = new ShareAction(act);
                shareWechat.setPlatform(SHARE_MEDIA.WEIXIN);
                shareWechat.setCallback(this);
            }
            toShare(shareWechat);
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as shareToWX, but for Moments; the install check still queries SHARE_MEDIA.WEIXIN.
     */
    protected void shareToWXCircle() {
        Activity act = (Activity) getContext();
        if (UMShareAPI.get(getContext()).isInstall(act, SHARE_MEDIA.WEIXIN)) {
            if (shareWechatmoments == null) {
                shareWechatmoments = new ShareAction(act);
                shareWechatmoments.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareWechatmoments.setCallback(this);
            }
            toShare(shareWechatmoments);
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 分享
     */
    private void toShare(ShareAction shareAction) {
        if (shareAction == null) {
            return;
        }
        // Remembered before dispatch because type 3 finishes asynchronously and re-enters here
        // from the handler.
        nowShareAction = shareAction;
        // 0 and unknown types send a web page, 1 music, 2 video, 3 an image (downloaded or by
        // URL), -998 an image URL, and -999 a local file.
        switch (shareInfo.getShare_type()) {
            //h5
            case 0:
                shareAction.withMedia(getShareInfo()).share();
                break;
            case 1:
                shareAction.withMedia(getShareInfoMusic()).share();
                break;
            case 2:
                shareAction.withMedia(getShareInfoVideo()).share();
                break;
            //图片
            case 3:
                if(openLocalShareImage) {
                    String url = shareInfo.getImage();
                    if (TextUtils.isEmpty(url)) {
                        url = shareInfo.getShare_image();
                    }
                    try {
                        // Nothing is shared here; sharing happens later from the handler once the
                        // download completes.
                        downFile(url, DownLoadSucess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    // Null when both URLs are empty, in which case nothing is shared and no
                    // message is shown.
                    UMImage image=getShareInfoImageUrl();
                    if(image!=null){
                        shareAction.withMedia(image).share();
                    }
                }

                break;
            case -998://网络图片
                UMImage image=getShareInfoImageUrl();
                if(image!=null){
                    shareAction.withMedia(image).share();
                }
                break;
            case -999://本地图片
                // A missing or deleted file sends the info back to type 3 so it is downloaded
                // again; return skips the local share after that recursive call.
                if(shareInfo!=null&&(shareInfo.getFile()==null||!shareInfo.getFile().exists())) {
                    shareInfo.setShare_type(3);
                    toShare(shareAction);
                    return;
                }
                UMImage image2=getShareInfoImage();
                if(image2!=null){
                    shareAction.withMedia(image2).share();
                }
                break;
            default:
                shareAction.withMedia(getShareInfo()).share();
                break;
        }

    }

    /**
     * Saves url into NetCommInfo.CachePath under the file name DownLoadUtil derives from it. On
     * completion, isShareOther is posted as the message what. Returns silently when external
     * storage isn't writable, and toasts when url is empty.
     */
    private void downFile(String url, int isShareOther) {
        MLog.d("aaaaa", "下载路径=$"+url);
        if (!FileUtil.isExternalStorageWritable()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Toa("图片地址错误");
            return;
        }
        String filePath = NetCommInfo.CachePath + "/" + DownLoadUtil.getFileName(url);
        File file = new File(filePath);
        // The listener is built once, so the isShareOther it posts is the value from the first
        // call; later calls only update the tag.
        if (downLoadUtil == null) {
            downLoadUtil = new DownLoadUtil(getContext());

            downLoadUtil.setDownFileListener(new DownFileListener() {
                @Override
                public void onStarted(IDownLoader downLoader, boolean isResume, int contentLength, int statusCode, Object tag) {
                    showAndDismissLoadDialog(true, "正在下载...");
                }

                @Override
                public void onProgress(IDownLoader downLoader, int contentLength, int downloadedLength, int statusCode, Object tag) {

                }

                @Override
                public void onPend(IDownLoader downLoader, Object tag) {
                }

                @Override
                public void onPause(IDownLoader downLoader, int contentLength, int statusCode, Object tag) {
                    showAndDismissLoadDialog(false, "");
                }

                @Override
                public void onCompleted(IDownLoader downLoader, String downloadedPath, Object tag) {
                    MLog.d("aaaaa","下载完成");
                    showAndDismissLoadDialog(false, "");
                    // This goes through the handler, so the share resumes on the thread whose
                    // looper the handler was created with, not on the download callback's thread.
                    Message msg = handler.obtainMessage();
                    msg.what = isShareOther;
                    msg.obj = downLoader.getLoadPath();
                    handler.sendMessage(msg);
                }

                /**
                 * 下载阻塞
                 */
                @Override
                public void blockComplete(IDownLoader downLoader, Object tag) {
                }

                @Override
                public void onError(IDownLoader downLoader, Throwable throwable, Object tag) {
                    showAndDismissLoadDialog(false, "");
                    Toa("下载失败");
                    MLog.e("aaaaa", "现在失败:" + throwable.getMessage());
                }
            });
        }
        downLoadUtil.setTag(isShareOther);
        downLoadUtil.startLoad(url, file.getPath(), false, "需要使用您的存储权限，用来保存该图片到相册。");
    }

    /**
     * Bound to the looper of the thread that constructs the view. The handler reads the path from
     * downLoadUtil rather than from msg.obj; an existing file becomes a -999 share, otherwise the
     * info is reset to 3 and the download path runs again.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownLoadSucess:
                    try {
                        final File nowFile=new File(downLoadUtil.getLoadPath());
                        if (nowFile.exists()) {
                            if(shareInfo!=null){
                                shareInfo.setShare_type(-999);
                                shareInfo.setFile(nowFile);
                            }
                            toShare(nowShareAction);
                        } else {
                            shareInfo.setShare_type(3);
                            toShare(nowShareAction);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Returns null when no file is set; the image is its own thumbnail.
     */
    private UMImage getShareInfoImage() {
        File imageFile = shareInfo.getFile();
        UMImage image =null;
        if (imageFile != null) {
            image = new UMImage(getContext(), imageFile);
            image.setThumb(image);
        }
        MLog.d("aaaaa", "分享了图片");
        return image;
    }

    /**
     * 分享H5
     */
    private UMWeb getShareInfo() {
        MLog.d("aaaaa", "分享了H5：" + shareInfo.getShare_url());
        // An empty share_image falls back to the launcher icon as the thumbnail; the video and
        // music builders use the same rule.
        UMImage image = TextUtils.isEmpty(shareInfo.getShare_image()) ? new UMImage(getContext(), R.mipmap.ic_launcher) : new UMImage(getContext(), shareInfo.getShare_image());//缩略图
        UMWeb web = new UMWeb(shareInfo.getShare_url());
        web.setTitle(shareInfo.getShare_title());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareInfo.getShare_description());//描述
        return web;
    }

    /**
     * Same image-then-share_image fallback as the type 3 download; returns null when both are
     * empty.
     */
    private UMImage getShareInfoImageUrl() {
        String url = shareInfo.getImage();
        if (TextUtils.isEmpty(url)) {
            url = shareInfo.getShare_image();
        }
        UMImage image =null;
        if (!TextUtils.isEmpty(url)) {
            image = new UMImage(getContext(), url);
            image.setThumb(image);
        }
        MLog.d("aaaaa", "分享了图片");
        return image;
    }

    private UMVideo getShareInfoVideo() {
        MLog.d("aaaaa", "分享了视频：" + shareInfo.getShare_video_url());
        UMImage image = TextUtils.isEmpty(shareInfo.getShare_image()) ? new UMImage(getContext(), R.mipmap.ic_launcher) : new UMImage(getContext(), shareInfo.getShare_image());//缩略图
        UMVideo video = new UMVideo(shareInfo.getShare_video_url());
        video.setTitle(shareInfo.getShare_title());//标题
        video.setThumb(image);
        video.setDescription(shareInfo.getShare_description());//描述
        return video;
    }

    private UMusic getShareInfoMusic() {
        MLog.d("aaaaa", "分享了音频：" + shareInfo.getShare_audio_url());
        UMImage image = TextUtils.isEmpty(shareInfo.getShare_image()) ? new UMImage(getContext(), R.mipmap.ic_launcher) : new UMImage(getContext(), shareInfo.getShare_image());//缩略图
        // Unlike the video, music also carries share_url as its target link.
        UMusic music = new UMusic(shareInfo.getShare_audio_url());//音频地址
        music.setTitle(shareInfo.getShare_title());//标题
        music.setThumb(image);
        music.setmTargetUrl(shareInfo.getShare_url());
        music.setDescription(shareInfo.getShare_description());//描述
        return music;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Only a successful share posts event 306; subclasses add their own reporting after calling
     * this.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        EventBus.getDefault().post(new Event_LSYJ(306));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
