/*
 * Shows a class's poster list in a swipeable pager and lets the user save the current poster as an
 * image or share it to WeChat chat or Moments. open() puts the class and optional task message in
 * the intent, and DataInit builds the adapter and sizes the pager after first layout. Each action
 * renders the visible page to a JPEG on a background thread, after a storage-permission check, and
 * reports back through the handler with the action code 98, 99 or 100. The handler stores the file
 * path on the poster entity so later actions reuse it, then toasts or hands the file to the share
 * SDK. A successful share reports taskData through the share-success request singleton.
 */
package com.evlevex.client.ui.activity.home.homeClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.model.teacher.Entity_PosterPic;
import com.evlevex.client.model.userCenter.Entity_SysMsg;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.RequestLigthSchoolShareSucess;
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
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
import java.util.List;

public class Activity_SharePoster extends Activity_BaseLSYJ implements OnToolBarListener, UMShareListener {

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mxrv)
    public MyXScrollView mxrv;

    @ViewInject(com.bradatec.AFiyFrame.R.id.viewPager)
    public ViewPager viewPager;

    @ViewInject(R.id.viewDot)
    public ViewPagerIndicator viewDot;

    /**
     * Built only when the class has a poster list, so it stays null otherwise.
     */
    protected Adapter_PosterList adapterPosterList;

    /**
     * The same list the adapter shows, so an index from viewPager.getCurrentItem() selects the
     * poster on screen.
     */
    private List<Entity_PosterPic> posterPicList;

    /**
     * Built lazily on first use and reused afterwards, with this activity as the callback so
     * onResult fires after a share.
     */
    protected ShareAction shareWechatmoments;
    protected ShareAction shareWechat;
    protected Entity_Class entity_class;
    /**
     * Set only when the intent carries a "taskData" extra, otherwise null, and is passed as-is to
     * the share-success request.
     */
    protected Entity_SysMsg taskData;

    /**
     * Created without a Looper, so it binds to the thread that constructs the activity and
     * MyThread's messages are handled on that UI thread. Code 97 shows the loading dialog and each
     * other code marks a finished capture.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 97:
                    showAndDismissLoadDialog(true);
                    break;

                // Code 98 goes to WeChat chat and 99 to Moments; each first records the saved path
                // for the poster in arg1, then shares.
                case 98://分享微信
                {
                    String fileName = (String) msg.obj;
                    File filePic = handSavePicResult(fileName, msg.arg1, false);
                    toShare(98, filePic);
                }
                break;

                case 99://分享朋友圈
                {
                    String fileName = (String) msg.obj;
                    File filePic = handSavePicResult(fileName, msg.arg1, false);
                    toShare(99, filePic);
                }
                break;

                // Code 100 only saves, so the album toast comes from handSavePicResult and nothing
                // is shared.
                case 100://保存相册
                {
                    String fileName = (String) msg.obj;
                    handSavePicResult(fileName, msg.arg1, true);
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Silently does nothing for a null context. The transition animation is only set when the
     * context is an Activity.
     */
    public static void open(Context context, Entity_Class entity_class) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_SharePoster.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entity_class", entity_class);
            context.startActivity(intent);
        }
    }

    public static void open(Context context, Entity_Class entity_class, Entity_SysMsg taskData) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_SharePoster.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            intent.putExtra("entity_class", entity_class);
            intent.putExtra("taskData", taskData);
            context.startActivity(intent);
        }
    }

    /**
     * Reads the serialized extras written by open(); the pager and indicator are left empty when
     * the class or its poster list is null.
     */
    @Override
    protected void DataInit() {
        super.DataInit();

        if(getIntent().hasExtra("taskData")) {
            taskData = (Entity_SysMsg) getIntent().getSerializableExtra("taskData");
        }
        entity_class = (Entity_Class) getIntent().getSerializableExtra("entity_class");
        viewPager.setPageTransformer(false, new CustPagerTransformer(this));

        if (entity_class != null) {
            if (entity_class.getPoster_list() != null) {
                posterPicList = entity_class.getPoster_list();
                // The last argument joins the play count and chapter count into one caption
                // string.
                adapterPosterList = new Adapter_PosterList(this, posterPicList, entity_class.getLesson_erweima(), entity_class.getLesson_master_intro(), entity_class.getLesson_name(), entity_class.getNums_exp() + "次播放·" + entity_class.getChapter_total_nums_exp());
                viewPager.setAdapter(adapterPosterList);
                viewDot.setViewPager(viewPager, posterPicList.size());
            }
        }

        // Runs before each draw until the pager has a child, then removes itself so the height is
        // fixed once. It returns true so the frame is still drawn.
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (viewPager.getChildCount() > 0) {
                    viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    View mChild = viewPager.getChildAt(0);
                    mChild.measure(0, 0);
                    int width = mChild.getWidth();
                    // Fit the pager height to the poster's aspect ratio plus a fixed bottom area
                    int height =(int) (DisplayUtil.dip2px(Activity_SharePoster.this,137)+(width/0.86)+(width/21.4));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    params.height = height;
                    viewPager.setLayoutParams(params);
                    MLog.d("xxxxx","width:"+width+"@height="+height+"@height:"+mChild.getHeight());
                }
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareposter;
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        bindScrollView(mxrv);
    }

    @Override
    protected boolean statusBarTvColorIsDefault() {
        return false;
    }


    @Override
    public void onLeftEvent(View leftView) {
        finish();
    }

    /**
     * The toolbar's right button saves to the album using code 100.
     */
    @Override
    public void onRightEvent(View rightView, ToolBarType toolBarType) {
        saveScreenshotPic(100, true);
    }

    @ClickEvent({R.id.tv_Wechat, R.id.tv_Wechatmoments})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_Wechat:
                saveScreenshotPic(98, false);
                break;
            case R.id.tv_Wechatmoments:
                saveScreenshotPic(99, false);
                break;
        }
    }


    /**
     * Forwarded so the share SDK can receive the result of the platform screen it opened and call
     * this listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * No-op when the pager has no pages yet. A cached path skips both the permission check and the
     * capture. isSaveAlbum is only read on the cached branch; a fresh capture is routed by code
     * alone.
     */
    protected void saveScreenshotPic(final int code, boolean isSaveAlbum) {
        if (viewPager != null && viewPager.getChildCount() != 0) {
            final int currentItemPos = viewPager.getCurrentItem();
            Entity_PosterPic posterPic = posterPicList.get(currentItemPos);
            String savedPath = posterPic.getSdPath();//有缓存
            if (!TextUtils.isEmpty(savedPath)) {
                File file = new File(savedPath);
                // With a cached file, sharing reuses it, and saving only repeats the success toast
                // because the image is already on disk.
                if (!isSaveAlbum) {
                    toShare(code, file);
                } else {
                    Toa("保存相册成功！");
                }
            } else {
                if (PermissUtils.isGrantPermiss(this, PermissUtils.getStoragePermissList())) {
                    AFiyFrame.initFile();
                    // Looks up the page view whose tag equals the current position; that view is
                    // what gets rendered to the file.
                    View mChild = viewPager.findViewWithTag(currentItemPos);
                    new MyThread(handler, viewPager.getCurrentItem(), code, mChild).start();
                } else {
                    showPermissUseReasonDialog(currentItemPos, code);
                }
            }
        }
    }

    /**
     * code holds the action code (98, 99 or 100). It is stored as the
     * dialog's other tag, and the position is stored as the dialog tag.
     */
    protected void showPermissUseReasonDialog(final int currentItemPos, final int code) {
        SimpleDialog sd = new SimpleDialog(this);

        sd.setContextTex("需要使用您的存储权限，用来保存该图片到相册以及分享该图片。")
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消").setRightBtnStr("确认")
                .setDialog_Tag(currentItemPos)
                .setOtherTag(code)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(final BaseDialog dialog, int LorR, View v) {
                        dialog.dismiss();
                        // LorR 1 is the left (cancel) button and 2 the right (confirm) button.
                        if (LorR == 1) {
                            Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                        } else if (LorR == 2) {
                            PermissUtils.applyStoragePermiss(getContext(), "您拒绝了部分权限，可能造成部分功能无法使用。", 0, new PermissUtils.OnPermissListener() {
                                @Override
                                public void onPermissResult(Object obj) {
                                    // Repeats the capture path from saveScreenshotPic. The view
                                    // comes from the dialog's stored position, while postPos is
                                    // read from the pager again at this point.
                                    AFiyFrame.initFile();
                                    View mChild = viewPager.findViewWithTag(dialog.getDialog_Tag());
                                    new MyThread(handler, viewPager.getCurrentItem(), (int) dialog.getOtherTag(), mChild).start();
                                }
                            });
                        }
                    }
                });
        sd.show();
    }

    /**
     * Renders one page off the UI thread and reports back only through the handler, so it never
     * touches views other than the one it draws.
     */
    protected class MyThread extends Thread {
        protected Handler handler;
        protected int postPos;
        protected View view;
        protected int code;

        public MyThread(Handler handler, int postPos, int code, View view) {
            this.handler = handler;
            this.postPos = postPos;
            this.code = code;
            this.view = view;
        }


        @Override
        public void run() {
            super.run();
            // Sent before the capture so the loading dialog appears while the file is written.
            handler.sendMessage(handler.obtainMessage(97));
            // The millisecond timestamp gives each capture its own file name.
            String FilePath = NetCommInfo.DCIM_PHOTOPath + "/poster_" + System.currentTimeMillis() + ".jpg";
            ScreenshotUtil.getViewScreenShotFile(view, FilePath);
            Message msg = handler.obtainMessage(code);
            msg.obj = FilePath;
            // The position travels in arg1 so the handler can store the path on the matching
            // poster entity.
            msg.arg1 = postPos;
            handler.sendMessage(msg);
        }
    }

    /**
     * Codes other than 98 and 99 do nothing; exceptions from the share calls are printed and
     * swallowed.
     */
    private void toShare(int code, File file) {
        try {
            switch (code) {
                case 98://分享微信
                    shareToWX(file);
                    break;
                case 99://分享朋友圈
                    shareToWXCircle(file);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Fires for both WeChat actions, since both ShareAction objects register this activity as
     * their callback.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        RequestLigthSchoolShareSucess.getInstance().shareSucess(taskData);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }



    /**
     * Called on the UI thread for every finished capture; it always hides the loading dialog
     * first. The path is cached only if the file exists, so a failed capture is retried on the
     * next action. The gallery is refreshed even when the file is missing.
     */
    private File handSavePicResult(String fileName, int currentItemPos, boolean isSaveAlbum) {
        showAndDismissLoadDialog(false);
        File file = new File(fileName);
        if (file.exists()) {
            posterPicList.get(currentItemPos).setSdPath(fileName);
        }
        if (isSaveAlbum) {
            Toa(file.exists() ? "保存相册成功！" : "保存失败");
        }
        AppUtil.updateGallery(this, file);
        return file;
    }

    /**
     * Shares only when the WeChat client is installed and an image could be built from the file.
     */
    protected void shareToWX(File file) {
        Activity activity = (Activity) getContext();
        if (UMShareAPI.get(getContext()).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            if (shareWechat == null) {
                shareWechat = new ShareAction(activity);
                shareWechat.setPlatform(SHARE_MEDIA.WEIXIN);
                shareWechat.setCallback(this);
            }
            UMImage umImage = getShareInfoImage(file);
            if (umImage != null) {
                shareWechat.withMedia(umImage)
                        .share();
            }
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    protected void shareToWXCircle(File file) {
        Activity activity = (Activity) getContext();
        // Checks the WEIXIN client even though the target platform is WEIXIN_CIRCLE, since Moments
        // is part of the same client.
        if (UMShareAPI.get(getContext()).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            if (shareWechatmoments == null) {
                shareWechatmoments = new ShareAction(activity);
                shareWechatmoments.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareWechatmoments.setCallback(this);
            }
            UMImage umImage = getShareInfoImage(file);
            if (umImage != null) {
                shareWechatmoments.withMedia(umImage)
                        .share();
            }
        } else {
            Toast.makeText(getContext(), "您未安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns null for a null file, which makes both share methods skip sharing. The image serves
     * as its own thumbnail.
     */
    private UMImage getShareInfoImage(File file) {
        UMImage umImage = null;
        if (file != null) {
            umImage = new UMImage(getContext(), file);
            umImage.setThumb(umImage);
        }
        MLog.d("aaaaa", "分享了图片");
        return umImage;

    }
}
