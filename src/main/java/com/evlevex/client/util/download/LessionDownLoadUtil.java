/*
 * A process-wide singleton that wraps Aria downloads. The constructor limits Aria to one task at a
 * time. Callers register a target for callbacks, then start a batch after storage permission is
 * granted, and can pause, resume, cancel or query tasks by id or key. Static helpers get a file
 * name or a relative path from a URL. onDestory stops all tasks and drops the instance.
 */
package com.evlevex.client.util.download;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.comm.net.NetCommInfo;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.PermissUtils;

import java.util.List;

/**
 * 使用
 * LessionDownLoadUtil.getInstance().registerListener(this);
 * LessionDownLoadUtil.getInstance().unRegisterListener(this);
 */
public class LessionDownLoadUtil {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set lazily by getInstance and set back to null by onDestory.
     */
    protected static LessionDownLoadUtil instance;

    private LessionDownLoadUtil() {

        // Uses the framework's application context, or falls back to the top activity when that is
        // null.
        ContextWrapper contextFinal = AFiyFrame.$();
        if (null == contextFinal) {
            contextFinal = ActivityManageUtil.getInstance().getTopActivity();
        }
        try {
            // A max task number of 1 makes queued downloads run one after another; any exception
            // from the config is swallowed.
            Aria.get(contextFinal)
                    .getDownloadConfig()
                    .setMaxTaskNum(1);
        } catch (Exception e) {
        }
    }

    public static LessionDownLoadUtil getInstance() {
        if (null == instance) {
            synchronized (LessionDownLoadUtil.class) {
                if (null == instance) {
                    instance = new LessionDownLoadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The target receives Aria callbacks only after this call; pair it with unRegisterListener.
     */
    public void registerListener(Object targer) {
        Aria.download(targer).register();
    }

    /**
     * 解绑
     */
    public void unRegisterListener(Object targer) {
        Aria.download(targer).unRegister();
    }

    /**
     * 授权后开始下载
     */
    public <T extends IAriaDownLoad> void startDownLoad(final List<T> urls) {
        // A null or empty list returns without asking for permission.
        if (null == urls || urls.size() == 0) {
            return;
        }
        ContextWrapper context = ActivityManageUtil.getInstance().getTopActivity();
        if (null == context) {
            context = AFiyFrame.$();
        }
        // The permission result value is never checked; every item gets an Aria task built from
        // its URL, its JSON as the extend field and its path.
        PermissUtils.applyStoragePermiss(context, "系统检测到您没授权，请您授权后使用!", 1, new PermissUtils.OnPermissListener() {
            @Override
            public void onPermissResult(Object aBoolean) {
                AFiyFrame.initFile();
                for (int i = 0; i < urls.size(); i++) {
                    // Inside the anonymous listener, "this" refers to that listener, not to this
                    // util.
                    Aria.download(this)
                            .load(urls.get(i).getDownUrl())
                            .setExtendField(urls.get(i).jsonStr())
                            .setFilePath(urls.get(i).getSdPath())
                            .create();

                }
            }
        });

    }

    /**
     * Stop times are rewritten before all tasks resume.
     */
    public void restartAllTask() {
        refreshAllNotCompleteTaskStopTime();
        Aria.download(this).resumeAllTask();
    }

    private void mlog(String mes) {
        MLog.e(TAG, mes);
    }

    public void pauseAllDownLoad() {
        Aria.download(this).stopAllTask();
    }

    /**
     * 修改时间
     */
    public void refreshAllNotCompleteTaskStopTime() {
        List<DownloadEntity> downLoadEntityList = getAllNotCompleteTask();
        if (downLoadEntityList != null) {
            // Each task gets a stop time one millisecond earlier than the one before it in list
            // order, e.g. now, now-1, now-2, so no two stop times are equal.
            long tempTime = System.currentTimeMillis();
            for (int i = 0; i < downLoadEntityList.size(); i++) {
                long tempLong = downLoadEntityList.get(i).getId();
                Aria.download(this).load(tempLong).getEntity().setStopTime(tempTime - i);
                // The entity is changed in memory first, then saved to Aria's store.
                Aria.download(this).load(tempLong).save();
                MLog.e(TAG, "开始修改任务结束时间======-------------------"+Aria.download(this).load(tempLong).getEntity().getKey());
            }
        }
        MLog.d(TAG, "--------------------------修改了任务结束时间======-------------------");
    }

    /**
     * Only writes a log line; no task state is changed.
     */
    public void refreshDownloadFailTaskState() {
        MLog.d(TAG, "--------------------------修改了任务结束时间======-------------------");
    }

    public void resumeByTaskId(long id) {
        Aria.download(this).load(id).resume(true);
    }

    /**
     * 开始任务
     */
    public void startTask(String key) {
        Aria.download(this).load(key).create();
    }

    /**
     * 将任务置为等待状态后启动任务
     */
    public void resetState(long id) {
        // 3 = waiting state
        Aria.download(this).load(id).getEntity().setState(3);
        // The entity is set to waiting before the resume.
        Aria.download(this).load(id).resume(false);
    }

    /**
     * 暂停下载
     */
    public void pauseLoad(long id) {
        Aria.download(this).load(id).stop();
    }

    public void removeTask(long id) {
        Aria.download(this).load(id).cancel(true);
    }


    public void clearAllTaskData() {
        Aria.download(this).removeAllTask(true);
    }

    public List<DownloadEntity> getRunningTaskList() {
        return Aria.download(this).getDRunningTask();
    }

    public List<DownloadEntity> getCompleteTaskList() {
        return Aria.download(this).getAllCompleteTask();
    }

    public List<DownloadEntity> getAllNotCompleteTask() {
        return Aria.download(this).getAllNotCompleteTask();
    }

    public List<DownloadEntity> getAllTaskList() {
        return Aria.download(this).getTaskList();
    }

    /**
     * 获取下载任务
     *
     * @param key 以如url为key
     */
    public DownloadEntity getDownloadEntityTaskByKey(String key) {
        return Aria.download(this).getFirstDownloadEntity(key);
    }

    /**
     * Takes the last path segment, so "x/y/b.mp4?OSSAccessKeyId=k" gives "b.mp4"; the query is
     * removed only when it contains OSSAccessKeyId. For an empty URL, or one such as "/" that
     * splits into no segments, the current millis are returned.
     */
    public static String getFileName(String url) {
        String fileName = "" + System.currentTimeMillis();
        if (!TextUtils.isEmpty(url)) {
            String[] arryaStr = url.split("/");
            if (arryaStr != null && arryaStr.length > 0) {
                fileName = arryaStr[arryaStr.length - 1];
            }
            if (fileName.indexOf("OSSAccessKeyId") != -1) {
                arryaStr = fileName.split("\\?");
                if (arryaStr != null && arryaStr.length > 0) {
                    fileName = arryaStr[0];
                }
            }
        }
        return fileName;
    }

    /**
     * Starts one segment before the first one equal to DCIM_PHOTOPathItem (clamped to 0) and joins
     * the rest with "/": with D as the matching segment, "a/b/D/c.jpg" gives "b/D/c.jpg".
     */
    public static String getFilePathName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            String[] arryaStr = url.split("/");
            int index = -1;
            if (arryaStr != null) {
                for (int i = 0; i < arryaStr.length; i++) {
                    if (NetCommInfo.DCIM_PHOTOPathItem.equals(arryaStr[i])) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    index = Math.max(index - 1, 0);
                    for (int i = index; i < arryaStr.length; i++) {
                        fileName = fileName + arryaStr[i];
                        if (i < arryaStr.length - 1) {
                            fileName = fileName + "/";
                            continue;
                        }
                    }
                }
            }
        }
        // When there is no match or the URL is empty, the URL itself is returned unchanged.
        if (TextUtils.isEmpty(fileName)) {
            fileName = url;
        }
        return fileName;
    }

    public void onDestory() {
        //停止下载
        pauseAllDownLoad();
        // The next getInstance builds a new instance, which runs the constructor's config again.
        instance = null;
    }

}
