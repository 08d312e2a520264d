/*
 * Holds the process-wide Application behind a soft reference and starts the framework's helpers
 * from it. init stores the Application first. It then creates data directories, sets up crash
 * handling, reads the user, configures networking and downloads, and finally calls initFile, which
 * resolves storage directories into static paths on NetCommInfo. Later code reads the Application
 * through $() or Instance(). Both return null once release, R or onAllDestory has cleared the
 * reference, or once the garbage collector has reclaimed it. getCacheApkPath builds cache-APK
 * paths lazily, and onAllDestory tears the shared singletons down.
 */
package com.bradatec.AFiyFrame.comm.app;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.andview.refreshview.utils.LogUtils;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.prossAop.ProssAop_AManager;
import com.bradatec.AFiyFrame.utils.FEvent.FEvent;
import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.ObjectAnimationUtil;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.TimerUtil;
import com.bradatec.AFiyFrame.utils.crashUtil.CrashCallBack;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.DiskCacheUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.SpfUtils;
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil;
import com.bradatec.AFiyFrame.utils.letter.HanziToPinyin;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.impl_Core.DefalutNetConfig;
import com.bradatec.AFiyFrame.utils.net.impl_Net.okHttp.INetUtilByOkHttp;
import com.bradatec.AFiyFrame.utils.net.impl_Net.volley.INetUtilByVolley;
import com.bradatec.AFiyFrame.utils.net.net_Ext.callBackEx.NEx_CallBackEx;
import com.bradatec.AFiyFrame.utils.other.appUpdata.AppUpUtil;
import com.bradatec.AFiyFrame.utils.other.huanxin.HxUtils.HxImgUtil;
import com.bradatec.AFiyFrame.utils.skin.SkinManager;
import com.bradatec.AFiyFrame.utils.viewUtil.DynamicSetViewUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.ViewPagerUtil;

import java.io.File;
import java.lang.ref.SoftReference;

public class AFiyFrame {

    /**
     * A soft reference, so Instance() can return null under memory pressure as well as after
     * release or onAllDestory; go through Instance() rather than calling get() on this field,
     * which may itself be null.
     */
    public static SoftReference<Application> Instance;

    /**
     * Assigned only inside initFile's agreement branch, so it keeps its previous value (false by
     * default) while clickLoginAgreement is false.
     */
    public static boolean initFileSucess;//文件夹是否创建成功
    /**
     * initFile reads this to decide whether to create folders in public external storage; set it
     * before calling initFile, or call initFile again once it turns true.
     */
    public static boolean clickLoginAgreement;//是否同意用户协议

    /**
     * Short alias for Instance(), so it can also return null.
     */
    public static Application $() {
        return Instance();
    }

    public static void R() {
        release();
    }

    public static Application Instance() {
        // Both checks are needed: release nulls the field, and the referent can be collected while
        // the field still holds the reference.
        if (Instance != null && Instance.get() != null) {
            return Instance.get();
        }
        return null;
    }

    /**
     * Clears the referent as well as dropping the field, so any other holder of this SoftReference
     * also gets null.
     */
    protected static void release() {
        if (Instance != null) {
            Instance.clear();
            Instance = null;
        }
    }

    /**
     * 初始化Application，尽量早点调用
     *
     * @param application
     */
    public static void init(Application application) {
        // A null Application skips all setup and leaves Instance untouched.
        if (null == application) {
            return;
        }
        // Must come before AppDataInit, because that call initializes AppCommInfo.DiskPath, whose
        // static initializer calls $().getFilesDir() and fails while the reference is empty.
        Instance = new SoftReference<>(application);
        AppInit.AppDataInit();
        AppUtil.initCrash(Instance());
        UserComm.ReadUserInfo();
        NetUtilFactory.$().setCurrNetConfig(new DefalutNetConfig());
        NetUtilFactory.$().registerExtMode(new NEx_CallBackEx());

        DownLoadUtil.initDownLoad(application, false);
        LogUtils.enableLog(false);

        MLog.d("ijnmki", "init(Application application)--------------------------------------------------initFile------");
        // Runs after the reference is set, because every directory lookup in initFile goes through
        // $().
        initFile();
    }

    public static void initFile() {
        try {
            File mCeshiDirVideo;
            // The app-specific external directory is null when external storage is unavailable,
            // which selects the internal files-dir fallback below.
            mCeshiDirVideo = $().getExternalFilesDir("CompressImage");
            if (mCeshiDirVideo == null) {
                mCeshiDirVideo = new File($().getFilesDir(), "CompressImage");
            }
            if (!mCeshiDirVideo.exists()) {
                // When getExternalFilesDir returns null, the folder is made in internal storage.
                mCeshiDirVideo.mkdirs();
            }
            NetCommInfo.CompressPath = mCeshiDirVideo.getAbsolutePath();
            //课程描述 视频缓存 ----------------------------------------------------------------------------
            mCeshiDirVideo = $().getExternalFilesDir("cache");
            if (mCeshiDirVideo == null) {
                mCeshiDirVideo = new File($().getFilesDir(), "cache");
            }
            if (!mCeshiDirVideo.exists()) {
                mCeshiDirVideo.mkdirs();
            }
            NetCommInfo.EvleVex_LessionVideoCache = mCeshiDirVideo.getAbsolutePath();
            //缓存目录 ----------------------------------------------------------------------------
            mCeshiDirVideo = $().getExternalCacheDir();
            if (mCeshiDirVideo == null) {
                mCeshiDirVideo = $().getCacheDir();
            }
            if (!mCeshiDirVideo.exists()) {
                mCeshiDirVideo.mkdirs();
            }
            NetCommInfo.CachePath = mCeshiDirVideo.getAbsolutePath();
            //创建相册和文件---------------------------------------------------------------------------
            if (AFiyFrame.clickLoginAgreement) {
                // Each tag starts true, so a folder that already exists counts as success; a tag
                // turns false only when mkdirs fails.
                boolean PhotoDirTag = true;
                boolean VideoDirTag = true;
                boolean FileDirTag = true;
                //相册 ----------------------------------------------------------------------------
                mCeshiDirVideo = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), NetCommInfo.DCIM_PHOTOPathItem);
                if (!mCeshiDirVideo.exists()) {
                    PhotoDirTag = mCeshiDirVideo.mkdirs();
                    MLog.d("ijnmki", "NetCommInfo.DCIM_PHOTOPath是否创建成功=" + PhotoDirTag);
                }
                NetCommInfo.DCIM_PHOTOPath = mCeshiDirVideo.getAbsolutePath();
                //视频 ----------------------------------------------------------------------------
                mCeshiDirVideo = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES), NetCommInfo.DCIM_PHOTOPathItem);
                // The Movies folder uses the same DCIM_PHOTOPathItem sub-name as the Pictures
                // folder above.
                if (!mCeshiDirVideo.exists()) {
                    VideoDirTag = mCeshiDirVideo.mkdirs();
                    MLog.d("ijnmki", "NetCommInfo.EvleVex_LittleVideo是否创建成功=" + VideoDirTag);
                }
                NetCommInfo.EvleVex_LittleVideo = mCeshiDirVideo.getAbsolutePath();
                //下载目录 ----------------------------------------------------------------------------
                mCeshiDirVideo = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "/EvleVex/File");
                // The child path begins with a slash, but File resolves it beneath Downloads,
                // giving Downloads/EvleVex/File; mkdirs creates both levels.
                if (!mCeshiDirVideo.exists()) {
                    FileDirTag = mCeshiDirVideo.mkdirs();
                    MLog.d("ijnmki", "NetCommInfo.EvleVex_File是否创建成功=" + FileDirTag);
                }
                NetCommInfo.EvleVex_File = mCeshiDirVideo.getAbsolutePath();
                // Example: Pictures folder already present (true), Movies mkdirs failing (false)
                // and Downloads created (true) give false. The gallery refresh that follows
                // receives the Downloads folder, because that is the last value of mCeshiDirVideo.
                initFileSucess = PhotoDirTag && VideoDirTag && FileDirTag;
                //刷新相册 ----------------------------------------------------------------------------
                AppUtil.updateGallery($(), mCeshiDirVideo);
            }
            MLog.e("ijnmki", "NetCommInfo.CompressPath=" + NetCommInfo.CompressPath);
            MLog.e("ijnmki", "NetCommInfo.EvleVex_LessionVideoCache=" + NetCommInfo.EvleVex_LessionVideoCache);
            MLog.e("ijnmki", "NetCommInfo.CachePath=" + NetCommInfo.CachePath);
            MLog.i("ijnmki", "-----------------------SD卡-----------------------");
            MLog.e("ijnmki", "NetCommInfo.DCIM_PHOTOPath=" + NetCommInfo.DCIM_PHOTOPath);
            MLog.e("ijnmki", "NetCommInfo.EvleVex_LittleVideo=" + NetCommInfo.EvleVex_LittleVideo);
            MLog.e("ijnmki", "NetCommInfo.EvleVex_File=" + NetCommInfo.EvleVex_File);
            MLog.d("ijnmki", "----------------------------------------------");
        } catch (Exception e) {
            // Any exception, including one from a null $() before init, ends the method here, so
            // paths not yet assigned stay as they were.
            MLog.i("ijnmki", "-----------------------文件夹创建异常-----------------------" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initFile1() {
    }

    /**
     * 初始化app设置
     *
     * @param BaseUrl
     */
    public static void initAppSetting(String BaseUrl, String h) {
        // h is prepended: h "x/" with BaseUrl "api" gives "x/api". A second call replaces the
        // value rather than appending to it.
        NetCommInfo.UrlInfo.BaseUrl = h + BaseUrl;
    }

    /**
     * 常用工具全部ondestory处理
     */
    public static void onAllDestory() {
        // The field is dropped without clear() and before the calls below, so $() returns null for
        // the rest of this method, including the argument passed to AppUpUtil.getInstance.
        Instance = null;
        ProssAop_AManager.getInstance().onDestory();
        FEvent.getInstance().onDestory();
        ObjectAnimationUtil.getInstance().onDestory();
        TimerUtil.getInstance().onDestory();
        GsonUtil.getInstance().onDestory();
        DiskCacheUtil.getInstance().onDestory();
        try {
            // Any exception from SpfUtils is swallowed, so the helpers after it are still torn
            // down.
            SpfUtils.getInstance().onDestory();
        } catch (Exception e) {
        }
        HanziToPinyin.getInstance().onDestory();
        NetUtilFactory.getInstance().onDestory();
        INetUtilByOkHttp.getInstance().onDestory();
        INetUtilByVolley.getInstance().onDestory();
        AppUpUtil.getInstance($()).onDestory();
        SkinManager.getInstance().onDestory();
        DynamicSetViewUtil.getInstance().closeObj();
        ViewPagerUtil.getInstance().onDestory();
        HxImgUtil.getInstance().close();
        ActivityManageUtil.getInstance().onDestory();
        CrashCallBack.getInstance().onDestory();
    }

    /**
     * 初始化缓存apk文件目录
     */
    public static void initCacheApkFile() {
        // A null external cache dir falls back to the internal cache dir.
        File mCeshiDirVideo = $().getExternalCacheDir();
        if (mCeshiDirVideo == null) {
            mCeshiDirVideo = $().getCacheDir();
        }
        if (!mCeshiDirVideo.exists()) {
            mCeshiDirVideo.mkdirs();
        }
        NetCommInfo.CachePath = mCeshiDirVideo.getAbsolutePath();
        // APK files go into an app subfolder of whichever cache dir was chosen, for example
        // <cache>/app.
        mCeshiDirVideo = new File(NetCommInfo.CachePath + "/app");
        if (!mCeshiDirVideo.exists()) {
            mCeshiDirVideo.mkdirs();
        }
        NetCommInfo.CacheApkPath = mCeshiDirVideo.getAbsolutePath();
    }

    /**
     * 获取缓存apk文件路径
     *
     * @param provider
     * @return
     */
    public static String getCacheApkPath(String provider) {
        // Rebuilds the directories when the path was never set or the folder no longer exists on
        // disk.
        if (TextUtils.isEmpty(NetCommInfo.CacheApkPath) ||
                !new File(NetCommInfo.CacheApkPath).exists()) {
            initCacheApkFile();
        }
        // Provider "abc" yields <cache>/app/tempabc.apk; a null provider is concatenated as the
        // text "null".
        return NetCommInfo.CacheApkPath + "/temp" + provider + ".apk";
    }
}
