/*
 * Shows a poster for either a live session or a recorded video and lets the user save it to the
 * gallery or share it to WeChat or Moments through the UMeng share SDK. The poster comes from
 * whichever extra was passed and is put into a one-item list that backs the ViewPager's adapter.
 * To save, the current page is rendered to a JPEG on a background MyThread. That thread posts 97,
 * which shows the loading dialog, and then the request code: 98 is WeChat, 99 is Moments and 100
 * is save with a toast. The handler stores the written path in the poster entity's sdPath. Later
 * requests then reuse that file and skip the render and the permission request.
 */
package com.evlevex.client.ui.activity.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_PosterList;
import com.evlevex.client.model.live.Entity_Live;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.model.teacher.Entity_PosterPic;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.ImagUtil.ScreenshotUtil;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;
import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;
import com.bradatec.AFiyFrame.view.viewPageDot.ViewPagerIndicator;
import com.bradatec.AFiyFrame.view.viewpager.CustPagerTransformer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Activity_ShareLivePoster extends Activity_BaseLSYJ implements OnToolBarListener, UMShareListener {

    @ViewInject(com.bradatec.AFiyFrame.R.id.viewPager)
    public ViewPager viewPager;

    @ViewInject(R.id.viewDot)
    public ViewPagerIndicator viewDot;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    /**
     * Holds at most one poster. It stays null when neither extra carries an image. In that case no
     * adapter is set, the pager has no children, and saveScreenshotPic returns before it reads
     * this list.
     */
    private List<Entity_PosterPic> posterPicList;

    protected Adapter_PosterList adapterPosterList;

    protected Entity_Live entityLive;

    Entity_NoLiveVideoData noLiveVideoData;

    @ViewInject(R.id.mxrv)
    public MyXScrollView mxrv;

    /**
     * Both share actions are built on first use and then reused, with this activity as their
     * callback.
     */
    protected ShareAction shareWechat;

    protected ShareAction shareWechatmoments;

    public static void open(Context context, Entity_Live entityLive) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_ShareLivePoster.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entityLive", entityLive);
            context.startActivity(intent);
        }
    }


    /**
     * The recorded-video overload. It stores its entity under "noLiveVideoData", the second key
     * that DataInit checks.
     */
    public static void open(Context context, Entity_NoLiveVideoData noLiveVideoData) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_ShareLivePoster.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("noLiveVideoData", noLiveVideoData);
            context.startActivity(intent);
        }
    }


    @Override
    protected void DataInit() {
        super.DataInit();
        // The two extras are checked separately. If both are present, the second block below
        // replaces the list and the adapter, so the recorded video's poster is the one shown.
        if (getIntent().hasExtra("entityLive")) {
            entityLive = (Entity_Live) this.getIntent().getSerializableExtra("entityLive");
        }
        if (getIntent().hasExtra("noLiveVideoData")) {
            noLiveVideoData = (Entity_NoLiveVideoData) this.getIntent().getSerializableExtra("noLiveVideoData");
        }

        viewPager.setPageTransformer(false, new CustPagerTransformer(this));
        if (entityLive != null && !TextUtils.isEmpty(entityLive.getPicture_img())) {
            Entity_PosterPic entityPosterPic = new Entity_PosterPic();
            entityPosterPic.setUrl(entityLive.getPicture_img());
            posterPicList = new ArrayList<>();
            posterPicList.add(entityPosterPic);
            // The label is built as master name, ":", then online date. The title is passed for
            // both of the last two arguments.
            adapterPosterList = new Adapter_PosterList(this, posterPicList, entityLive.getErweima(), entityLive.getMaster_name() + ":" + entityLive.getOnline_date_exp(),
                    entityLive.getTitle(), entityLive.getTitle());
            viewPager.setAdapter(adapterPosterList);
            viewDot.setViewPager(viewPager, posterPicList.size());
        }

        if (noLiveVideoData != null && !TextUtils.isEmpty(noLiveVideoData.getCover_img())) {
            Entity_PosterPic entityPosterPic = new Entity_PosterPic();
            entityPosterPic.setUrl(noLiveVideoData.getCover_img());
            posterPicList = new ArrayList<>();
            posterPicList.add(entityPosterPic);
            // Passes "" where the live branch passes its erweima value.
            adapterPosterList = new Adapter_PosterList(this, posterPicList, "", noLiveVideoData.getNickname() + ":" + noLiveVideoData.getCreate_time(),
                    noLiveVideoData.getTitle(), noLiveVideoData.getTitle());
            viewPager.setAdapter(adapterPosterList);
            viewDot.setViewPager(viewPager, posterPicList.size());
        }

        // Waits until the pager has a child, then removes itself so the sizing runs once.
        // Returning true lets the current draw go ahead.
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (viewPager.getChildCount() > 0) {
                    viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    View v = viewPager.getChildAt(0);
                    v.measure(0, 0);
                    int width = v.getWidth();
                    double a = 0.86;
                    double b = 21.4;
                    // For example, a page width of 430 px gives 430 / 0.86 = 500 and 430 / 21.4 ≈
                    // 20.09. If dip2px(137) returned 274, the sum 794.09 would be truncated to a
                    // height of 794. The width comes from the child's last layout, not from the
                    // measure call.
                    int height = (int) (DisplayUtil.dip2px(Activity_ShareLivePoster.this, 137.0F) + width / a + width / b);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.height = height;
                    viewPager.setLayoutParams(layoutParams);

                    MLog.d("xxxxx", "width:" + width + "@height=" + height + "@height:" + v.getHeight());
                }
                return true;
            }
        });
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        bindScrollView(mxrv);
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType iconType) {
        // The toolbar's right action saves with a toast (code 100) and does not share.
        saveScreenshotPic(100, true);
    }

    @ClickEvent({
            R.id.tv_Wechat
            , R.id.tv_Wechatmoments
    })
    public void click(View v) {
        // Both share buttons use the same save path without a toast. Only the code decides the
        // target: 98 is WeChat and 99 is Moments.
        switch (v.getId()) {
            case R.id.tv_Wechat:
                saveScreenshotPic(98, false);
                break;
            case R.id.tv_Wechatmoments:
                saveScreenshotPic(99, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the UMeng SDK so it can finish share flows that return to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * When the current poster already has an sdPath, that file is used as it is and no new render
     * happens. The path was stored only after the file was seen to exist.
     */
    protected void saveScreenshotPic(int code, boolean toShowToast) {
        if (viewPager == null || viewPager.getChildCount() == 0) {
            return;
        }
        int nowPos = viewPager.getCurrentItem();
        String sdPath = posterPicList.get(nowPos).getSdPath();
        if (!TextUtils.isEmpty(sdPath)) {
            File file = new File(sdPath);
            if (!toShowToast) {
                toShare(code, file);
            } else {
                Toa("保存相册成功！");
            }
            return;
        }
        // The permission callback does not look at its result; it always starts the render. With
        // the one-item list, nowPos is 0, so child 0 is the poster page.
        PermissUtils.applyStoragePermiss(getContext(), 0, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object result) {
                AFiyFrame.initFile();
                View v = viewPager.getChildAt(nowPos);
                new MyThread(handler, viewPager.getCurrentItem(), code, v).start();
            }
        });
    }


    /**
     * Codes other than 98 and 99 do nothing. Exceptions from the share calls are printed and
     * swallowed.
     */
    private void toShare(int code, File file) {
        switch (code) {
            case 98:
                try {
                    shareToWX(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 99:
                try {
                    shareToWXCircle(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Runs on the handler's thread after MyThread finishes. It passes false to
     * showAndDismissLoadDialog, while message 97 passes true. The path is stored only when the
     * file exists, but the gallery update and the returned File happen either way, so toShare
     * always gets a non-null File.
     */
    private File handSavePicResult(String filePath, int pos, boolean toShowToast) {
        showAndDismissLoadDialog(false);
        File file = new File(filePath);
        if (file.exists()) {
            posterPicList.get(pos).setSdPath(filePath);
        }
        if (toShowToast) {
            Toa(file.exists() ? "保存相册成功！" : "保存失败");
        }
        AppUtil.updateGallery(this, file);
        return file;
    }

    /**
     * Message 97 comes from MyThread before the render. For 98 and 99, msg.what is passed on as
     * the share code. arg1 carries the poster position, and obj carries the file path.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 97:
                    showAndDismissLoadDialog(true);
                    break;
                case 98:
                    toShare(msg.what, handSavePicResult((String) msg.obj, msg.arg1, false));
                    break;
                case 99:
                    toShare(msg.what, handSavePicResult((String) msg.obj, msg.arg1, false));
                    break;
                case 100:
                    handSavePicResult((String) msg.obj, msg.arg1, true);
                    break;
            }
        }
    };


    protected void shareToWX(File file) {
        Activity mActivity = (Activity) getContext();
        // When the WeChat client is not installed, the user gets a long toast and nothing is
        // shared.
        if (UMShareAPI.get(getContext()).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            if (shareWechat == null) {
                shareWechat = new ShareAction(mActivity);
                shareWechat.setPlatform(SHARE_MEDIA.WEIXIN);
                shareWechat.setCallback(this);
            }
            UMImage finalImage = getShareInfoImage(file);
            if (finalImage != null) {
                shareWechat.withMedia(finalImage).share();
            }
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    protected void shareToWXCircle(File file) {
        Activity mActivity = (Activity) getContext();
        // The install check uses SHARE_MEDIA.WEIXIN, the same check as shareToWX. Only the
        // action's platform is WEIXIN_CIRCLE.
        if (UMShareAPI.get(getContext()).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            if (shareWechatmoments == null) {
                shareWechatmoments = new ShareAction(mActivity);
                shareWechatmoments.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareWechatmoments.setCallback(this);
            }
            UMImage finalImage = getShareInfoImage(file);
            if (finalImage != null) {
                shareWechatmoments.withMedia(finalImage).share();
            }
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns null only when file is null. The image is also used as its own thumbnail.
     */
    private UMImage getShareInfoImage(File file) {
        UMImage finalImage = null;

        if (file != null) {
            finalImage = new UMImage(getContext(), file);
            finalImage.setThumb(finalImage);
        }
        MLog.d("aaaaa", "分享了图片");
        return finalImage;
    }


    /**
     * All four share callbacks are empty, so the user gets no feedback on success, error or
     * cancel.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareposter;
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }


    /**
     * Renders one poster view to a file off the main thread. It reports back only through the
     * handler it is given, so the UI work happens on that handler's thread.
     */
    protected class MyThread extends Thread {

        protected Handler handler;

        protected int postPos;

        protected int code;

        protected View v;

        public MyThread(Handler handler, int postPos, int code, View v) {
            this.handler = handler;
            this.postPos = postPos;
            this.code = code;
            this.v = v;
        }

        @Override
        public void run() {
            super.run();
            // Message 97 is sent before the render starts, so it reaches the handler before the
            // result message and the loading dialog shows first.
            handler.sendMessage(handler.obtainMessage(97));
            // Using the current time in milliseconds gives each render its own file name, for
            // example "/poster_" plus the millis plus ".jpg" under the DCIM photo path.
            String filePath = NetCommInfo.DCIM_PHOTOPath + "/poster_" + System.currentTimeMillis() + ".jpg";
            ScreenshotUtil.getViewScreenShotFile(v, filePath);
            Message msg;
            // The result is sent even if no file was written. handSavePicResult checks whether the
            // file exists.
            msg = handler.obtainMessage(code);
            msg.obj = filePath;
            msg.arg1 = postPos;
            handler.sendMessage(msg);
        }
    }
}
