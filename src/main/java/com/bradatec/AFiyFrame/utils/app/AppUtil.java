/*
 * Groups stateless helpers for Android UI and device tasks. They cover Glide image loading guarded
 * against dead Activities, status-bar spacing, showing and hiding views, the soft keyboard and
 * keyboard-aware scrolling, device and package info, clipboard, URL and APK intents, and Chinese
 * numerals for small integers. Every setImgByUrl overload funnels into the four-argument one,
 * filling the gaps with ImageLoadInfo defaults, and both status-bar methods share getStatusHeight.
 * Package info and the clipboard use the Application from AFiyFrame.$() rather than a passed
 * Context, so they fall back to defaults or do nothing when it is null.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.info.ImageLoadInfo;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.crashUtil.CrashCallBack;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 常用工具：图片加载、视图、输入法、设备与应用信息
 */
public class AppUtil {

    /* ********************************** 图片 ********************************** */

    public static void setImgByUrl(ImageView iv, String url) {
        // Uses ImageLoadInfo's default scale type and its loading placeholder.
        setImgByUrl(iv, url, ImageLoadInfo.defalutScaleType, ImageLoadInfo.LoadIngRes);
    }

    public static void setImgByUrl(ImageView iv, String url, ImageView.ScaleType scaleType) {
        setImgByUrl(iv, url, scaleType, ImageLoadInfo.LoadIngRes);
    }

    public static void setImgByUrl(ImageView iv, String url, int defRes) {
        setImgByUrl(iv, url, ImageLoadInfo.defalutScaleType, defRes);
    }

    /**
     * defRes 为 0 时不设占位图；加载失败显示 ImageLoadInfo.LoadErrRes（非 0 时）
     */
    public static void setImgByUrl(ImageView iv, String url, ImageView.ScaleType scaleType, int defRes) {
        // Returns silently for a null view or for a context that canLoad rejects.
        if (iv == null || !canLoad(iv.getContext()))
            return;
        // A null scaleType leaves the view's current scale type unchanged.
        if (scaleType != null)
            iv.setScaleType(scaleType);
        RequestOptions options = new RequestOptions();
        if (defRes != 0)
            options = options.placeholder(defRes);
        // The error image is chosen in this order: ImageLoadInfo.LoadErrRes if non-zero, then
        // defRes if non-zero, otherwise none. For example, with LoadErrRes 0 and a non-zero
        // defRes, that resource shows both while loading and on failure.
        if (ImageLoadInfo.LoadErrRes != 0)
            options = options.error(ImageLoadInfo.LoadErrRes);
        else if (defRes != 0)
            options = options.error(defRes);
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }

    /**
     * Loads with no placeholder, no error image and no scale-type change.
     */
    public static void setImgUrlByGlide(ImageView iv, String url) {
        if (iv != null && canLoad(iv.getContext()))
            Glide.with(iv.getContext()).load(url).into(iv);
    }

    public static void setImgUrlByGlide(ImageView iv, int resId) {
        if (iv != null && canLoad(iv.getContext()))
            Glide.with(iv.getContext()).load(resId).into(iv);
    }

    /**
     * Glide 不能给已销毁的 Activity 加载
     */
    private static boolean canLoad(Context context) {
        // An Activity context must be neither finishing nor destroyed; any other non-null context,
        // such as the Application, passes.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return !a.isFinishing() && !a.isDestroyed();
        }
        return context != null;
    }

    /* ********************************** 视图 ********************************** */

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * 沉浸式状态栏：占位 View 的高度设为状态栏高度
     */
    public static void AutoSteepProssByHeight(View view) {
        if (view == null)
            return;
        // The new height replaces whatever height the view had, and a view without layout params
        // gets full width plus the status bar height.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int h = getStatusHeight(view.getContext());
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        } else {
            lp.height = h;
        }
        view.setLayoutParams(lp);
    }

    /**
     * 沉浸式状态栏：顶部内边距加上状态栏高度
     */
    public static void AutoSteepProssByPadding(View view) {
        if (view == null)
            return;
        // Adds to the existing top padding, so each call grows it again; call it once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setViewHideByGone(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public static void setViewShow(View view, AnimationUtil.MyAnimationType type) {
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
        // With None or null only the visibility changes, and a null animation from AnimationUtil
        // is skipped as well.
        if (type != null && type != AnimationUtil.MyAnimationType.None) {
            Animation animation = AnimationUtil.getAnimation(type);
            if (animation != null)
                view.startAnimation(animation);
        }
    }

    /**
     * 列表无数据时显示的视图
     */
    public static View getNoValueView(Context context, String msg) {
        // The layout is inflated without a parent, so the full-size layout params are set by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_aflyframe_novalue, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv = view.findViewById(R.id.layout_novalue_title);
        // A null msg keeps the layout's own text.
        if (tv != null && msg != null)
            tv.setText(msg);
        return view;
    }

    /**
     * 软键盘弹出时滚动 root，使 bottom 不被遮挡；收起时复位
     */
    public static void addLayoutListener(final View root, final View bottom) {
        // The listener stays registered for the life of the view tree, and each call adds another
        // one.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // This is the height hidden below the visible frame; more than a quarter of the
                // root height is taken to mean the keyboard is showing.
                int invisibleHeight = root.getRootView().getHeight() - rect.bottom;
                if (invisibleHeight > root.getRootView().getHeight() / 4) {
                    int[] location = new int[2];
                    bottom.getLocationInWindow(location);
                    // Measures how far the bottom edge of bottom lies below the visible frame.
                    // Example: a root of 2000 px with visible bottom 1200 hides 800 px, which is
                    // over 500. If bottom sits at y 1150 and is 100 px tall, 1250 − 1200 = 50, so
                    // root scrolls 50 px further.
                    int scrollHeight = location[1] + bottom.getHeight() - rect.bottom;
                    if (scrollHeight > 0)
                        root.scrollTo(0, root.getScrollY() + scrollHeight);
                } else {
                    // When the keyboard is hidden, any earlier scroll is undone.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    /* ********************************** 输入法 ********************************** */

    public static void hideSofeInputMethod(Context context, EditText editText) {
        if (context == null || editText == null)
            return;
        // Hides the keyboard for the window that holds editText; flag 0 asks for no special
        // behaviour.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void openSofeInputMethods(EditText editText) {
        if (editText == null)
            return;
        // The view is made focusable first so requestFocus can succeed even if it was unfocusable;
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /* ********************************** 设备与应用 ********************************** */

    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen by name at run time and returns 0 if the system has no such
        // resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        // A connected active network of any type counts; a missing service or no active network
        // returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Any lookup error returns null, which the version getters turn into an empty string and 0.
     */
    private static PackageInfo getPackageInfo() {
        Application app = AFiyFrame.$();
        if (app == null)
            return null;
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static int getCpuNum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /* ********************************** 其他 ********************************** */

    /**
     * 通知媒体库扫描文件，使其出现在相册中
     */
    public static void updateGallery(Context context, File file) {
        if (context == null || file == null)
            return;
        // Passes only the path, with no MIME type and no completion callback; the scan runs
        // asynchronously.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void copyStrToClipboard(String str) {
        Application app = AFiyFrame.$();
        // Nothing is copied if the Application is missing or str is null; otherwise the clip is
        // labelled "text".
        if (app == null || str == null)
            return;
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null)
            cm.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    /**
     * 用浏览器打开链接
     */
    public static void goUrl(Context context, String url) {
        // Uri.parse does no validation, and if no activity handles the URL, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Indexed by digit value.
     */
    private static final String[] CnNum = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by decimal place (units, tens, hundreds, thousands), which is why only four digits
     * are handled.
     */
    private static final String[] CnUnit = {"", "十", "百", "千"};

    /**
     * 数字转中文数字，如 1 → 一，10 → 十，21 → 二十一，105 → 一百零五（0 到 9999）
     */
    public static String getD(int num) {
        if (num == 0)
            return CnNum[0];
        // Only the magnitude is converted and the sign is added back at the end. Integer.MIN_VALUE
        // stays negative under Math.abs, but its text is 11 characters long, so it takes the next
        // branch.
        String s = String.valueOf(Math.abs(num));
        // More than four digits returns plain decimal text, so 12345 gives "12345".
        if (s.length() > 4)
            return String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            // Zeros are not written right away: a run of them becomes one 零 placed before the next
            // non-zero digit, and trailing zeros are dropped. For 1010 the steps are 一千, skip 0,
            // then 零 and 一十, giving 一千零一十; 1000 gives 一千.
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero && sb.length() > 0)
                sb.append(CnNum[0]);
            zero = false;
            // 十几 读作 “十几” 而非 “一十几”
            if (!(d == 1 && unit == 1 && i == 0))
                sb.append(CnNum[d]);
            sb.append(CnUnit[unit]);
        }
        // Example: -21 gives 负二十一.
        return (num < 0 ? "负" : "") + sb;
    }

    /**
     * 注册全局异常捕获
     */
    public static void initCrash(Application application) {
        // Delegates to the CrashCallBack singleton, which becomes the default uncaught-exception
        // handler; a second call does not stack another handler.
        CrashCallBack.getInstance().init(application);
    }

    /**
     * 安装 apk（通过 ${applicationId}.provider 共享文件）
     */
    public static void installApk(Context context, String path) {
        // A missing file returns silently, while a null path throws from the File constructor.
        File file = new File(path);
        if (!file.exists())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The content Uri from FileUtil needs FLAG_GRANT_READ_URI_PERMISSION so the installer can
        // open it, and NEW_TASK lets any Context start the intent.
        Uri uri = FileUtil.getFileUri(file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 打开微信扫一扫
     */
    public static void toWeChatScanDirect(Context context) {
        // Targets a fixed component of another app's package with a scanner-shortcut extra; if
        // that app is absent the start throws, and the exception is only logged.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.e("未安装微信");
        }
    }
}
