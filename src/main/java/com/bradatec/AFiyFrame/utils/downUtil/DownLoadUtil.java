/*
 * Wraps the FileDownloader library so that a caller can start, pause and delete a single download
 * and receive its events through a DownFileListener. A start call stores the URL, save path and
 * directory flag in fields. createTask builds a task from those fields and forwards each library
 * callback to the listener, passing this object as the IDownLoader. The id returned by the task is
 * kept so the download can be paused later. The permission-checking start either downloads at once
 * or shows a reason dialog, whose confirm button requests storage permission and starts the
 * download in the permission callback; initDownLoad must run before any start.
 */
package com.bradatec.AFiyFrame.utils.downUtil;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.dialog.SimpleDialog;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;

import java.io.File;

public class DownLoadUtil implements IDownLoader {

    /**
     * Uses the runtime class name, so subclasses log under their own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Read each time a callback fires, so a listener set after starting still gets later events;
     * while it is null, events are dropped.
     */
    protected DownFileListener downFileListener;

    protected Context context;
    protected String loadUrl;
    protected String loadPath;
    protected boolean savePathIsDir;
    /**
     * Stays -1 until a task starts; pauseLoad treats -1 as nothing to pause.
     */
    protected int downLoadId = -1;
    /**
     * Only returned by getTag; the taskId passed to listeners comes from the library task's own
     * tag instead.
     */
    protected Object tag;

    public DownLoadUtil(Context context) {
        this.context = context;
    }

    public DownLoadUtil(String loadUrl, String loadPath, boolean savePathIsDir, Context context) {
        this.loadUrl = loadUrl;
        this.loadPath = loadPath;
        this.context = context;
        this.savePathIsDir = savePathIsDir;
    }

    public void setDownFileListener(DownFileListener downFileListener) {
        this.downFileListener = downFileListener;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public String getLoadPath() {
        return loadPath;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Starts from the fields set by the four-argument constructor, with no permission check.
     * Returns -1 without touching downLoadId when the URL or path is empty. Otherwise it returns
     * downLoadId, which still holds the id of an earlier start if no task was made.
     */
    public int startLoad() {
        if (!TextUtils.isEmpty(loadUrl) && !TextUtils.isEmpty(loadPath)) {
            BaseDownloadTask task = createTask();

            if (task != null) {
                downLoadId = task.start();
                MLog.d(TAG, "downLoadId==" + downLoadId);
            }
            return downLoadId;
        }
        return -1;
    }


    /**
     * Checks storage permission against the top activity first. When it is granted, the arguments
     * replace the fields and the download starts at once. When it is not, the reason dialog is
     * shown and the current downLoadId (-1 if nothing has started yet) is returned, because the
     * download only starts after the user confirms and permission is granted.
     */
    public int startLoad(final String lUrl, final String lPath, final boolean sPathIsDir, final String reason) {
        if (!TextUtils.isEmpty(lUrl) && !TextUtils.isEmpty(lPath)) {
            if (PermissUtils.isGrantPermiss(ActivityManageUtil.getInstance().getTopActivity(), PermissUtils.getStoragePermissList())) {
                AFiyFrame.initFile();
                this.loadUrl = lUrl;
                this.loadPath = lPath;
                this.savePathIsDir = sPathIsDir;
                BaseDownloadTask task = createTask();
                if (task != null) {
                    downLoadId = task.start();
                    MLog.d(TAG, "downLoadId==" + downLoadId);
                }
            } else {
                showPermissUseReasonDialog(lUrl, lPath, sPathIsDir, reason);
            }
            MLog.d(TAG, "结束==");
            return downLoadId;
        }
        return -1;
    }

    /**
     * 提醒相关权限用处Dialog
     */
    protected void showPermissUseReasonDialog(final String lUrl, final String lPath, final boolean sPathIsDir, String reason) {
        // The URL, path and directory flag are carried on the dialog's tags and read back in the
        // button callback, so the fields change only if the user confirms.
        SimpleDialog dialog = new SimpleDialog(ActivityManageUtil.getInstance().getTopActivity());
        dialog.setContextTex(reason)
                .setContextTexColor(Color.parseColor("#333333"))
                .setTopVisibility(false)
                .setLeftBtnStr("取消")
                .setRightBtnStr("确认")
                .setDialog_Tag(lUrl)
                .setOtherTag(lPath)
                .setOtherTag1(sPathIsDir)
                .setLeftBtnStrColor(Color.parseColor("#999999"))
                .setRightBtnStrColor(Color.parseColor("#0086FF"))
                .setCallBack(new BaseDialog.ExDialogCallBack() {
                    @Override
                    public void OnExitClick(BaseDialog dialog, View childView) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnBottomBtnClick(BaseDialog dialog, int btnIndex, View childView) {
                        dialog.dismiss();
                        switch (btnIndex) {
                            // Index 1 is the left button: it only shows a toast, and nothing
                            // starts.
                            case 1:
                                Toast.makeText(dialog.getContext(), "您拒绝了该权限，造成该功能无法使用！", Toast.LENGTH_LONG).show();
                                break;
                            // Index 2 is the right button: it requests storage permission, and the
                            // result callback sets the fields and starts the task just as the
                            // granted branch of startLoad does.
                            case 2:
                                final String lU = (String) dialog.getDialog_Tag();
                                final String lP = (String) dialog.getOtherTag();
                                final boolean sIsDir = (boolean) dialog.getOtherTag1();
                                PermissUtils.applyStoragePermiss(ActivityManageUtil.getInstance().getTopActivity(), "系统检测到您没授权，请您授权后使用", 0, new PermissUtils.OnPermissListener() {
                                    @Override
                                    public void onPermissResult(Object object) {
                                        AFiyFrame.initFile();
                                        DownLoadUtil.this.loadUrl = lU;
                                        DownLoadUtil.this.loadPath = lP;
                                        DownLoadUtil.this.savePathIsDir = sIsDir;
                                        BaseDownloadTask task = createTask();

                                        if (task != null) {
                                            downLoadId = task.start();
                                            MLog.d(TAG, "downLoadId==" + downLoadId);
                                        }
                                    }
                                });

                                break;
                        }
                    }
                });
        dialog.show();
    }


    public void pauseLoad() {
        // The library pauses by id; -1 means no task was started through this object.
        if (downLoadId != -1)
            FileDownloader.getImpl().pause(downLoadId);
    }

    public void deleteLoadFile() {
        if (!TextUtils.isEmpty(loadPath)) {
            File file = new File(loadPath);
            // When loadPath names a directory, File.delete removes it only if it is empty.
            if (file.exists())
                file.delete();
        }
    }

    private BaseDownloadTask createTask() {
        // Builds but does not start a task from loadUrl, loadPath and savePathIsDir, so callers
        // must set those fields first. Progress callbacks are capped at 300 for the whole
        // download, and speed is recomputed at most every 400 ms. Each callback forwards to
        // downFileListener with this object and the task's tag, and the literal "899" replaces the
        // tag when the task is null.
        BaseDownloadTask task = FileDownloader.getImpl().create(loadUrl).setPath(loadPath, savePathIsDir)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        if (downFileListener != null)
                            downFileListener.onPend(DownLoadUtil.this, task == null ? "899" : task.getTag());
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        if (downFileListener != null)
                            downFileListener.onProgress(DownLoadUtil.this, soFarBytes, totalBytes, task.getSpeed(), task == null ? "899" : task.getTag());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        if (downFileListener != null)
                            downFileListener.onError(DownLoadUtil.this, e, task == null ? "899" : task.getTag());
                    }

                    // The library's connected event becomes onStarted, with isContinue reported as
                    // resumed.
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        if (downFileListener != null)
                            downFileListener.onStarted(DownLoadUtil.this, isContinue, soFarBytes, totalBytes, task == null ? "899" : task.getTag());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        if (downFileListener != null)
                            downFileListener.onPause(DownLoadUtil.this, soFarBytes, totalBytes, task == null ? "899" : task.getTag());
                    }

                    // onCompleted receives the task's URL in its path argument.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        if (downFileListener != null)
                            downFileListener.onCompleted(DownLoadUtil.this, task.getUrl(), task == null ? "899" : task.getTag());
                    }

                    // Warnings are not passed on to the listener.
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
        return task;
    }

    /**
     * Must run once with the Application before any download starts, because FileDownloader needs
     * setup first; UI callbacks are then posted in batches every 100 ms.
     */
    public static void initDownLoad(Application application, boolean needLog) {
        FileDownloadLog.NEED_LOG = needLog;
        FileDownloader.setup(application);
        FileDownloader.setGlobalPost2UIInterval(100);
    }

    public static String getFileName(String loadurl) {
        String name = "" + System.currentTimeMillis();
        if (!TextUtils.isEmpty(loadurl)) {
            String[] urlItem = loadurl.split("/");
            if (urlItem != null && urlItem.length > 0)
                name = urlItem[urlItem.length - 1];
            if (name.indexOf("OSSAccessKeyId") != -1) {
                String[] nameItem = name.split("\\?");
                if (nameItem != null && nameItem.length > 0)
                    name = nameItem[0];
            }
        }
        return name;
    }

    /**
     * Rebuilds the URL from the segment before the first one equal to
     * NetCommInfo.DCIM_PHOTOPathItem through to the end, joined by '/'. For segments a, b, c, d
     * with the match at c, the result is b/c/d. With no match, or an empty URL, the URL itself is
     * returned.
     */
    public static String getFilePathName(String loadurl) {
        String FilePathName = "";
        if (!TextUtils.isEmpty(loadurl)) {
            String[] urlItem = loadurl.split("/");
            int dcimIndex = -1;
            if (urlItem != null) {
                for (int i = 0; i < urlItem.length; i++) {
                    if (NetCommInfo.DCIM_PHOTOPathItem.equals(urlItem[i])) {
                        dcimIndex = i;
                        break;
                    }
                }
                if (dcimIndex != -1) {
                    // start one segment before the DCIM item, but never before the first segment
                    for (int i = Math.max(dcimIndex - 1, 0); i < urlItem.length; i++) {
                        FilePathName += urlItem[i];
                        if (i < urlItem.length - 1)
                            FilePathName += "/";
                    }
                }
            }
        }
        return !TextUtils.isEmpty(FilePathName) ? FilePathName : loadurl;
    }
}
