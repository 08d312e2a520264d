/*
 * Downloads a list of IMultiUrl items as one FileDownloader queue, one file at a time with
 * automatic retries, once storage permission is in place. The three-argument startDownLoad keeps a
 * default save path and goes through getPermiss, which may show a settings dialog before asking
 * for permission. The one-argument variant asks for permission directly and writes the library's
 * task ids back into the items. One lazily created FileDownloadListener is shared by every queue;
 * it drops events from tasks it does not own and forwards the rest to the optional
 * DownFileListener, keyed by each task's tag.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件多文件下载工具类
 */
public class MultiDownLoadUtil implements IDownLoader {
    private final String TAG = getClass().getSimpleName();
    /**
     * Default save target from the three-argument startDownLoad. It is used for items with no SD
     * path, deleted by deleteLoadFile and returned by getLoadPath.
     */
    protected String loadPath;
    //保存路径是否为文件夹
    protected boolean savePathIsDir;
    protected List<String> loadUrl;
    /**
     * Created on the first download start, then appended with one task id per item on every later
     * start.
     */
    protected List<Object> downLoadId;
    protected Object tag;
    protected Context context;
    protected DownFileListener downFileListener;
    public MultiDownLoadUtil(Context context) {
        this.context = context;
    }

    public void setDownFileListener(DownFileListener downFileListener) {
        this.downFileListener = downFileListener;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Returns false only for a null or empty list or an empty path. True means the permission flow
     * has started; the queue itself may begin later, after a dialog or permission callback, or not
     * at all.
     */
    public <T extends IMultiUrl> boolean startDownLoad(List<T> urlData, String savePath, boolean savePathIsDir){
        if (urlData == null || urlData.size() == 0 || TextUtils.isEmpty(savePath)) {
            return false;
        }
        if (this.context == null) {
            // Falls back to the application object when no Context was given, so permission
            // requests and toasts still have one.
            this.context = AFiyFrame.$();
        }
        // Built once and reused, because every callback compares the task's listener against this
        // same instance.
        if (fileDownloadListener == null) {
            fileDownloadListener = createListener();
        }
        this.loadPath = savePath;
        this.savePathIsDir = savePathIsDir;
        getPermiss(urlData);
        MLog.d(TAG, "结束==");
        return true;
    }

    /**
     * Runs only after permission is confirmed, so the shared files setup and the queue are never
     * built without storage access.
     */
    private <T extends IMultiUrl> void getPermissSucessToDownload(List<T> urlData) {
        AFiyFrame.initFile();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        if (downLoadId == null) {
            downLoadId = new ArrayList<>();
        }
        for (int i = 0; i < urlData.size(); i++) {
            String savePath = "";
            boolean hasDir = true;
            // An item's own SD path is taken as a file path. Example: "/sdcard/a.apk" gives
            // setPath("/sdcard/a.apk", false). An empty SD path falls back to loadPath, with
            // savePathIsDir deciding whether it is a folder.
            savePath = urlData.get(i).getSDPath();
            if (TextUtils.isEmpty(savePath)){
                savePath = loadPath;
                hasDir = false;
            }
            // 只有使用默认保存路径时才按文件夹处理
            tasks.add(FileDownloader.getImpl()
                            .create(urlData.get(i).getDownUrl())
                            .setTag(urlData.get(i).getTaskId())
                            .setPath(savePath, hasDir ? false : savePathIsDir)
            );

            // Stores the caller's task id here, not the id the library gives the task.
            downLoadId.add(urlData.get(i).getTaskId());
        }

        /*
         * 第二步配置
         */
        // 所有任务在下载失败的时候都自动重试5次
        queueSet.setAutoRetryTimes(5);

        /*
         * 第三步执行
         */
        // 所有任务按顺序下载
        queueSet.downloadSequentially(tasks);
        // The tasks run one after another, and each failed task is retried up to five times before
        // the listener's error callback runs.
        queueSet.start();
        this.loadPath = loadPath;
        this.savePathIsDir = savePathIsDir;
    }

    /**
     * Has no default path, so every item must supply getSDPath, which is always treated as a file.
     * It skips the settings dialog and returns true as soon as the permission request is issued.
     */
    public <T extends IMultiUrl> boolean startDownLoad(List<T> urlData) {
        if (urlData == null || urlData.size() == 0) {
            return false;
        }
        if (this.context == null) {
            this.context = AFiyFrame.$();
        }
        if (fileDownloadListener == null) {
            fileDownloadListener = createListener();
        }
        XXPermissions.with(context).permission(PermissUtils.getStoragePermissList()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant counts as a failure. The listener gets error code -999 and the
                // user sees a toast, and no task is created.
                if (!all) {
                    if (downFileListener != null){
                        downFileListener.onError(MultiDownLoadUtil.this,new Throwable("没有权限"),-999);
                    }
                    Toast.makeText(context,"系统检测到您没授权，请您授权后使用",Toast.LENGTH_LONG).show();
                    return;
                }
                AFiyFrame.initFile();
                FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);
                List<BaseDownloadTask> tasks = new ArrayList<>();
                if (downLoadId == null) {
                    downLoadId = new ArrayList<>();
                }
                for (int i = 0; i < urlData.size(); i++) {
                    String savePath = urlData.get(i).getSDPath();
                    tasks.add(FileDownloader.getImpl()
                                    .create(urlData.get(i).getDownUrl())
                                    .setTag(urlData.get(i).getTaskId())
                                    .setPath(savePath, false)
                    );
                    downLoadId.add(urlData.get(i).getTaskId());
                    // 记录下载框架分配的任务id
                    urlData.get(i).setDownLoadTaskId(tasks.get(i).getId());
                    mlog("下载任务id=" + tasks.get(i).getId() + "   taskTag=" + urlData.get(i).getTaskId());
                }
                queueSet.setAutoRetryTimes(5);
                queueSet.downloadSequentially(tasks);
                queueSet.start();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Only the interface's default denial handling runs here; downFileListener gets no
                // callback on denial.
                OnPermissionCallback.super.onDenied(permissions, never);
            }
        });
        return true;
    }

    /**
     * Shared by the queues from both startDownLoad variants, so events from all of them pass
     * through the same filter.
     */
    protected FileDownloadListener fileDownloadListener;

    private FileDownloadListener createListener() {
        // 队列的最终完成的监听的总控

        return new FileDownloadListener() {
            // Each callback returns early unless the task was created with this listener, so tasks
            // queued elsewhere through the same FileDownloader singleton are ignored.
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 只处理当前监听器创建的任务
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                mlog("pending:" + task.getTag() + "@soFarBytes=" + soFarBytes + "@totalBytes=" + totalBytes);
                if (downFileListener != null){ downFileListener.onPend(MultiDownLoadUtil.this,task.getTag()); }
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                // The superclass hook runs before the ownership check, so it runs for foreign
                // tasks too.
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                mlog("connected:" + task.getTag() + "@soFarBytes=" + soFarBytes + "@totalBytes=" + totalBytes + "etag=" + etag + "@isContinue" + isContinue);
                // isContinue and soFarBytes let the listener tell a resumed download from a fresh
                // one.
                if (downFileListener != null){ downFileListener.onStarted(MultiDownLoadUtil.this,isContinue,soFarBytes,totalBytes,task.getTag()); }

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != fileDownloadListener) {
                    return;
                }

                // Passes the task's current speed along with the byte counts.
                if (downFileListener != null){ downFileListener.onProgress(MultiDownLoadUtil.this,soFarBytes,totalBytes,task.getSpeed(),task == null ? "899" : task.getTag()); }
                mlog("progress:" + task.getTag() + "@soFarBytes=" + soFarBytes + "@totalBytes=" + totalBytes);

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                if (downFileListener != null){ downFileListener.blockComplete(MultiDownLoadUtil.this,task.getTag()); }
                mlog("blockComplete:" + task.getTag() + "@task=" + task.getUrl());
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                // Retries are only logged; downFileListener hears nothing until the task completes
                // or errors.
                mlog("retry:" + task.getTag() + "@retryingTimes=" + retryingTimes + "@soFarBytes=" + soFarBytes + "@ex=" + ex.getMessage());
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                mlog("completed:" + task.getTag() + "@task.isReusedOldFile()=" + task.isReusedOldFile());
                // Reports the download URL and tag, not the saved file path.
                if (downFileListener != null){ downFileListener.onCompleted(MultiDownLoadUtil.this,task.getUrl(),task.getTag()); }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                mlog("paused:" + task.getTag() + "@soFarBytes=" + soFarBytes + "@totalBytes=" + totalBytes);
                if (downFileListener != null){ downFileListener.onPause(MultiDownLoadUtil.this,soFarBytes,totalBytes,task.getTag()); }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (task.getListener() != fileDownloadListener) {
                    return;
                }
                mlog("error:" + task.getTag() + "@e=" + e.getMessage());
                // Passes the task tag as the third argument, where the permission failures pass
                // -999, so listeners can tell the two cases apart by that value.
                if (downFileListener != null){ downFileListener.onError(MultiDownLoadUtil.this,e,task.getTag()); }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (task.getListener() != fileDownloadListener) {
                    return;
                }

                // Warnings are logged only and are not forwarded.
                mlog("warn:" + task.getTag());
            }
        };
    }

    /**
     * Logs at error level so download tracing shows up even when debug logs are filtered out.
     */
    private void mlog(String str) {
        MLog.e(TAG,str);

    }

    /**
     * 暂停下载
     */
    public void pauseLoad() {
        // Pauses every task in the FileDownloader singleton, including tasks not started by this
        // instance.
        FileDownloader.getImpl().pauseAll();
    }

    public void pauseLoad(int downLoadId) {
        // Expects the library's task id, the value saved through setDownLoadTaskId, not the
        // caller's task id.
        FileDownloader.getImpl().pause(downLoadId);
    }

    public <T extends IMultiUrl> void clearDownTask(List<T> urlData){
        if (urlData != null){
            for (int i = 0; i < urlData.size(); i++) {
                // Each item needs the library id recorded by the one-argument startDownLoad
                // together with its SD path.
                FileDownloader.getImpl().clear(urlData.get(i).getDownLoadTaskId(),urlData.get(i).getSDPath());
            }
        }
    }

    public void clearAllTaskData(){
        // Clears stored task data for the whole library, not just this instance's tasks.
        FileDownloader.getImpl().clearAllTaskData();
    }

    /**
     * 删除下载文件
     */
    public void deleteLoadFile() {

        // Removes only the default loadPath. When that path is a folder, File.delete succeeds only
        // if the folder is empty.
        if (!TextUtils.isEmpty(this.loadPath)) {
            File file = new File(this.loadPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Must run once with the Application before any download; isDubug turns the library's internal
     * logging on or off.
     */
    public static void initDownLoad(Application application, boolean isDubug){
        FileDownloadLog.NEED_LOG = isDubug;
        FileDownloader.setup(application);
    }

    public static String getFileName(String downloadUrl) {
        String savePathName = System.currentTimeMillis()+"";
        if (!TextUtils.isEmpty(downloadUrl)) {
            String[] split = downloadUrl.split("/");
            if (split != null && split.length > 0) {
                savePathName = split[split.length - 1];
            }
            if (savePathName.indexOf("OSSAccessKeyId") != -1){

                String[] filepath = savePathName.split("\\?");
                if (filepath != null && filepath.length > 0){
                    savePathName = filepath[0];
                }
            }
        }
        return savePathName;
    }

    /**
     * Finds the first segment equal to NetCommInfo.DCIM_PHOTOPathItem and rebuilds the path from
     * the segment before it. Example, with that segment written as M: "/s/a/M/x.jpg" gives
     * "a/M/x.jpg". If no segment matches, the input path is returned unchanged.
     */
    public static String getFilePathName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        String logFileName = "";
        String[] arr = filePath.split("/");

        if (arr != null) {
            int startIndex = -1;
            for (int i = 0; i < arr.length; i++) {
                if (NetCommInfo.DCIM_PHOTOPathItem.equals(arr[i])) {
                    startIndex = i;
                    break;
                }
            }
            if (startIndex != -1) {
                for (int i = Math.max(startIndex - 1, 0); i < arr.length; i++) {
                    logFileName += arr[i];
                    if (i < arr.length - 1) {
                        logFileName += "/";
                    }
                }
            }

        }

        if (!TextUtils.isEmpty(logFileName)) {
            return logFileName;
        }
        return filePath;
    }

    @Override
    public String getLoadPath() {
        return loadPath;
    }

    public void startByTaskId(int taskId) {
    }

    private <T extends IMultiUrl> void getPermiss(List<T> urlData) {
        // The dialog is used only when PermissUtils.isOApi() is true and the device runs API 30 or
        // higher. Any other case goes straight to the system request.
        if (PermissUtils.isOApi() && Build.VERSION.SDK_INT >=30 ){
            if (XXPermissions.isGranted(context,PermissUtils.getStoragePermissList())){
                // Permission is already held, so the download starts at once with no prompt.
                getPermissSucessToDownload(urlData);
            }else {
                SimpleDialog dialog = new SimpleDialog(context);
                dialog.setContextTex(context.getString(R.string.app_permiss_setting_title)).setContextTexColor(Color.parseColor("#333333")).setTopVisibility(false).setLeftBtnStr(context.getString(R.string.refuse)).setRightBtnStr(context.getString(R.string.start_setup)).setLeftBtnStrColor(Color.parseColor("#999999")).setRightBtnStrColor(Color.parseColor("#0086FF")).setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog baseDialog, int index, View view) {
                        baseDialog.dismiss();
                        // Refusing sends the same -999 error and toast as a partial grant.
                        // Choosing setup goes on to the real permission request.
                        switch (index) {
                            case 1://暂不设置
                                if (downFileListener != null){
                                    downFileListener.onError(MultiDownLoadUtil.this,new Throwable("没有权限"),-999);
                                }
                                Toast.makeText(context,"系统检测到您没授权，请您授权后使用",Toast.LENGTH_LONG).show();

                                break;
                            case 2://开始设置
                                grantPermiss(urlData);
                                break;
                        }
                    }
                });
                dialog.show();

            }
        }else {
            grantPermiss(urlData);
        }

    }

    /**
     * Shared by the dialog's setup button and the non-dialog path. Download starts only when every
     * storage permission in the list is granted.
     */
    private <T extends IMultiUrl> void grantPermiss(List<T> urlData) {
        XXPermissions.with(context).permission(PermissUtils.getStoragePermissList()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    if (downFileListener != null){
                        downFileListener.onError(MultiDownLoadUtil.this,new Throwable("没有权限"),-999);
                    }
                    Toast.makeText(context,"系统检测到您没授权，请您授权后使用",Toast.LENGTH_LONG).show();
                    return;
                }
                getPermissSucessToDownload(urlData);
            }
        });
    }
}
