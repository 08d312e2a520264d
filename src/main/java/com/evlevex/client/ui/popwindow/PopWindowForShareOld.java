/*
 * Builds a bottom pop-up from a layout and turns taps into share calls through the Umeng share
 * library. A platform button first builds a media object from the stored share info. shareTo then
 * closes the pop-up, checks the activity, the media and that WeChat is installed, and starts the
 * share with this object as callback. Results come back through onResult, onError and onCancel,
 * which report a boolean with the stored tag. setShareInfo must run before a tap, since each media
 * builder returns null without share info.
 */
package com.evlevex.client.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.lang.ref.WeakReference;

/**
 * 分享：shares the share info to WeChat friends or moments, by its share_type (0 link, 1 audio,
 * 2 video, 3 image URL, -999 local image file); the optional poster button shares the poster image.
 * The result goes to the OnShareListener with this pop-up's tag.
 */
public class PopWindowForShareOld implements View.OnClickListener, UMShareListener {

    /**
     * Root of the inflated layout; subclasses find their own views in it.
     */
    protected View popupView;
    protected PopupWindow popupWindow;
    /**
     * Weak, so the pop-up does not keep a finished activity alive; each use checks get() for null.
     */
    protected WeakReference<Activity> weakReference;
    /**
     * Passed unchanged to the listener with each result, so a caller can tell which pop-up shared.
     */
    protected Object tag;
    protected Entity_ShareInfo shareInfo;
    protected OnShareListener onShareListener;

    public PopWindowForShareOld(Activity activity) {
        this(activity, R.layout.popwindow_share_old);
    }

    /**
     * For the pop-ups built on this one: their layout holds the same share buttons.
     */
    protected PopWindowForShareOld(Activity activity, int layoutId) {
        weakReference = new WeakReference<Activity>(activity);
        popupView = LayoutInflater.from(activity).inflate(layoutId, null);
        // Full-screen window, so the layout's own background receives taps outside the buttons.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable is needed for outside touches and the back key to close a
        // PopupWindow on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Taps on the root view itself fall to the else branch of onClick and close the pop-up.
        popupView.setOnClickListener(this);
        // Each of these four ids must exist in the given layout, or findViewById returns null and
        // the constructor throws.
        popupView.findViewById(R.id.tv_Wechat).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Wechatmoments).setOnClickListener(this);
        popupView.findViewById(R.id.tv_SharePoster).setOnClickListener(this);
        popupView.findViewById(R.id.tv_Cancel).setOnClickListener(this);
    }

    public void setShareInfo(Entity_ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public Entity_ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public PopWindowForShareOld setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Uses GONE, not INVISIBLE, so the hidden button takes no space.
     */
    public void setPosterVisible(boolean visible) {
        popupView.findViewById(R.id.tv_SharePoster).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_Wechat) {
            shareTo(SHARE_MEDIA.WEIXIN, getShareMedia());
        } else if (id == R.id.tv_Wechatmoments) {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, getShareMedia());
        } else if (id == R.id.tv_SharePoster) {
            onPosterClick();
        } else {
            // Reached by tv_Cancel, the root view and any other view using this listener.
            dismiss();
        }
    }

    /**
     * 海报：shares the poster image (image, else share_image) to WeChat friends.
     */
    protected void onPosterClick() {
        // Protected so a subclass can share something else; here the image URL media goes to
        // WeChat friends only.
        shareTo(SHARE_MEDIA.WEIXIN, getImageUrlMedia());
    }

    protected void shareTo(SHARE_MEDIA platform, BaseMediaObject media) {
        // Closes first, so the pop-up is gone whether the share starts or stops at a check below.
        dismiss();
        Activity activity = weakReference.get();
        if (activity == null) {
            // With the activity gone there is nothing to show a toast in, so it stops silently.
            return;
        }
        if (media == null) {
            Toast.makeText(activity, "暂无分享内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks for WeChat even for moments, since the same client serves both targets.
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            Toast.makeText(activity, "您未安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        // This object is the callback, so the result reaches onResult, onError or onCancel below.
        new ShareAction(activity).setPlatform(platform).withMedia(media).setCallback(this).share();
    }

    /**
     * The share media for the share info's type; null without share info.
     */
    protected BaseMediaObject getShareMedia() {
        Activity activity = weakReference.get();
        if (shareInfo == null || activity == null) {
            return null;
        }
        // The thumb falls back to the launcher icon when share_image is empty.
        UMImage thumb = TextUtils.isEmpty(shareInfo.getShare_image()) ? new UMImage(activity, R.mipmap.ic_launcher)
                : new UMImage(activity, shareInfo.getShare_image());
        BaseMediaObject media;
        switch (shareInfo.getShare_type()) {
            case 1:
                UMusic music = new UMusic(shareInfo.getShare_audio_url());
                music.setmTargetUrl(shareInfo.getShare_url());
                media = music;
                break;
            case 2:
                // Video, like audio and the default link, gets its title, thumb and description
                // after the switch.
                media = new UMVideo(shareInfo.getShare_video_url());
                break;
            case 3:
                // Type 3 returns early, so the image carries no title or description.
                return getImageUrlMedia();
            case -999:
                // A missing or deleted file yields null, which shareTo reports as no content.
                if (shareInfo.getFile() == null || !shareInfo.getFile().exists()) {
                    return null;
                }
                UMImage file = new UMImage(activity, shareInfo.getFile());
                // The image is its own thumb.
                file.setThumb(file);
                return file;
            // Covers 0 and any unlisted type, so an unknown type is shared as a link.
            default:
                media = new UMWeb(shareInfo.getShare_url());
                break;
        }
        media.setTitle(shareInfo.getShare_title());
        media.setThumb(thumb);
        media.setDescription(shareInfo.getShare_description());
        return media;
    }

    private UMImage getImageUrlMedia() {
        Activity activity = weakReference.get();
        if (shareInfo == null || activity == null) {
            return null;
        }
        // image wins over share_image: with image empty and share_image set, share_image is used;
        // with both empty, the method returns null.
        String url = TextUtils.isEmpty(shareInfo.getImage()) ? shareInfo.getShare_image() : shareInfo.getImage();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        UMImage image = new UMImage(activity, url);
        image.setThumb(image);
        return image;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        Activity activity = weakReference.get();
        // Skips when the window is already showing or the activity is gone.
        if (!isShow() && activity != null) {
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        // Guarded, so calling it on a closed window does nothing.
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Toggles: shows when closed, closes when open.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (onShareListener != null) {
            onShareListener.onShareResult(true, tag);
        }
    }

    /**
     * Error and cancel both report false, so the listener cannot tell them apart.
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        if (onShareListener != null) {
            onShareListener.onShareResult(false, tag);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (onShareListener != null) {
            onShareListener.onShareResult(false, tag);
        }
    }
}
