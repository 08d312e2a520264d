/*
 * Adds batch file downloading to the play service. downloadList records each item by task id and
 * hands the list to a MultiDownLoadUtil built on first use. That util's callbacks go through an
 * internal listener that passes them on to the caller's listener. On each completion the items
 * with the matching URL are marked done. Once every recorded item is done, the finish listener is
 * told and the comma-joined task ids are sent to the server. Ten seconds after creation a handler
 * message asks LessionDownLoadUtil to restart all its tasks.
 */
package com.cyretro.musicdemo.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.arialyy.aria.core.task.DownloadTask;
import com.evlevex.client.request.userInfo.he_guang_tong_chen.Request_addDownloadLog;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener;
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader;
import com.bradatec.AFiyFrame.utils.downUtil.IMultiUrl;
import com.bradatec.AFiyFrame.utils.downUtil.MultiDownLoadUtil;
import com.bradatec.AFiyFrame.utils.net.NetUtilFactory;
import com.bradatec.AFiyFrame.utils.net.net_Comm.BaseHttpResponse;
import com.bradatec.AFiyFrame.utils.net.net_Interface.INetEvent;
import com.bradatec.AFiyFrame.utils.net.net_Interface.IRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownPlayService extends PlayService {

    /**
     * Built on the first downloadList call and reused after that; set to null in onDestroy.
     */
    protected MultiDownLoadUtil multiDownLoadUtil;
    /**
     * Caller's listener for the passed-on callbacks; each downloadList call replaces it and
     * stopChildListener clears it.
     */
    protected DownFileListener heGuangDownFileListener;
    /**
     * The current batch: task id to IMultiUrl item. It is cleared at the start of every
     * downloadList call, so only the latest batch counts toward completion.
     */
    protected Map<Object, Object> downHeGuangFileIds;
    protected OnDownFinishListener downFinishListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Field initializers run during construction, before onCreate, so handler already exists
        // here; the restart message fires 10 * 1000 ms = 10 s later.
        handler.sendEmptyMessageDelayed(handler_delCatchData, 10 * 1000);
    }

    /**
     * A Handler made without a Looper binds to the constructing thread, the main thread for a
     * service. Messages go to handMsgResult, which a subclass can override.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handMsgResult(msg);
        }
    };

    /**
     * Attached once to MultiDownLoadUtil. Each callback is passed on only while a caller listener
     * is set, so clearing that listener silences the caller but does not stop downloads.
     */
    private DownFileListener downFileListener = new DownFileListener() {
        @Override
        public void onPend(IDownLoader downLoader, Object taskId) {
            if (heGuangDownFileListener != null) {
                heGuangDownFileListener.onPend(downLoader, taskId);
            }
        }

        @Override
        public void onStarted(IDownLoader downLoader, boolean isReuse, int status, int pos, Object taskId) {
            if (heGuangDownFileListener != null) {
                heGuangDownFileListener.onStarted(downLoader, isReuse, status, pos, taskId);
            }
        }

        @Override
        public void onProgress(IDownLoader downLoader, int progress, int status, int speed, Object taskId) {
            MLog.e("Activity_CacheLessionList", "---------onProgress=" + progress + "   taskId=" + taskId);
            if (heGuangDownFileListener != null) {
                heGuangDownFileListener.onProgress(downLoader, progress, status, speed, taskId);
            }

        }

        @Override
        public void onPause(IDownLoader downLoader, int status, int pos, Object taskId) {
            if (heGuangDownFileListener != null) {
                heGuangDownFileListener.onPause(downLoader, status, pos, taskId);
            }
        }

        // Logged only, not passed to the caller.
        @Override
        public void blockComplete(IDownLoader downLoader, Object taskId) {
            MLog.e("DownPlayService", "blockComplete=" + taskId);
        }

        @Override
        public void onCompleted(IDownLoader downLoader, String url, Object taskId) {
            MLog.e("DownPlayService", "onCompleted=" + taskId);
            // Every recorded item whose download URL equals the finished URL is marked done, so
            // one completion marks all items sharing that URL; empty URLs never match.
            if (downHeGuangFileIds != null) {
                Iterator<Object> iterator = downHeGuangFileIds.values().iterator();
                while (iterator.hasNext()) {
                    IMultiUrl iMultiUrl = (IMultiUrl) iterator.next();
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(iMultiUrl.getDownUrl()) && iMultiUrl.getDownUrl().equals(url)) {
                        iMultiUrl.setDownSucess(1);
                    }
                }
            }
            if (heGuangDownFileListener != null) {
                heGuangDownFileListener.onCompleted(downLoader, url, taskId);
            }
            // Runs after every completion; the report goes out only once the whole batch is done.
            sendAddDownLog();
        }

        @Override
        public void onError(IDownLoader downLoader, Throwable e, Object taskId) {
            if (heGuangDownFileListener != null) {
                heGuangDownFileListener.onError(downLoader, e, taskId);
            }
        }
    };

    /**
     * Replaces the caller listener and the recorded batch, then returns whatever startDownLoad
     * returns. A null or empty list leaves the batch empty, so no completion report can follow.
     */
    public <T extends IMultiUrl> boolean downloadList(List<T> downList, String saveArea, boolean checkMd5, DownFileListener downFileListener) {
        heGuangDownFileListener = downFileListener;
        if (multiDownLoadUtil == null) {
            multiDownLoadUtil = new MultiDownLoadUtil(DownPlayService.this);
            multiDownLoadUtil.setDownFileListener(this.downFileListener);
        }
        if (downHeGuangFileIds == null) {
            downHeGuangFileIds = new HashMap<>();
        }
        downHeGuangFileIds.clear();
        if (downList != null && downList.size() > 0) {
            for (int i = 0; i < downList.size(); i++) {
                // Items with the same task id overwrite each other, and the later one is kept.
                downHeGuangFileIds.put(downList.get(i).getTaskId(), downList.get(i));
            }
        }
        return multiDownLoadUtil.startDownLoad(downList, saveArea, checkMd5);
    }

    /**
     * Entries with a null key or value are skipped. Each finished item adds its task id and a
     * comma, and the first unfinished item stops the loop and cancels the report. The ids follow
     * HashMap order, and a batch with no counted item never reports.
     */
    private void sendAddDownLog() {
        if (downHeGuangFileIds != null && downHeGuangFileIds.size() > 0) {
            String downIds = "";
            boolean isComplete = false;
            for (Object key : downHeGuangFileIds.keySet()) {
                if (key == null || downHeGuangFileIds.get(key) == null) {
                    continue;
                }
                IMultiUrl iMultiUrl = (IMultiUrl) downHeGuangFileIds.get(key);
                if (iMultiUrl.downSucess()) {
                    downIds = downIds + iMultiUrl.getTaskId() + ",";
                    isComplete = true;
                } else {
                    isComplete = false;
                    break;
                }
            }
            if (isComplete) {
                if (downFinishListener != null) {
                    downFinishListener.downSucess(DownPlayService.this);
                }
                //当全部下载完成，则向服务端上报下载完成数据
                while (downIds.endsWith(",")) {
                    downIds = downIds.substring(0, downIds.length() - 1);
                }
                MLog.e("lplplp", "downIds=" + downIds);
                final Request_addDownloadLog request_addDownloadLog = new Request_addDownloadLog(downIds);
                // The server's answer is not used; every callback is empty.
                NetUtilFactory.getInstance().getNetUtil().SendRequest(request_addDownloadLog, new INetEvent() {
                    @Override
                    public void onResponseOk(BaseHttpResponse baseHttpResponse) {
                    }

                    @Override
                    public void onResponseError(BaseHttpResponse baseHttpResponse) {

                    }

                    @Override
                    public void onResponseComple(IRequest iRequest) {

                    }

                    @Override
                    public void onCancel(BaseHttpResponse baseHttpResponse) {

                    }
                });
            }
        }
    }


    /**
     * Detaches only the caller listener; downloads, completion marking and the server report keep
     * running.
     */
    public void stopChildListener() {
        heGuangDownFileListener = null;
    }

    /**
     * Pauses downloads and detaches the internal listener before dropping the util and the caller
     * listener, then lets PlayService run its own teardown.
     */
    @Override
    public void onDestroy() {
        if (multiDownLoadUtil != null) {
            multiDownLoadUtil.pauseLoad();
            multiDownLoadUtil.setDownFileListener(null);
        }
        multiDownLoadUtil = null;
        heGuangDownFileListener = null;
        super.onDestroy();
    }


    public void pauseAllLoad() {
        if (multiDownLoadUtil != null) {
            multiDownLoadUtil.pauseLoad();
        }
    }

    public void clearAllDownLoadData() {
        if (multiDownLoadUtil != null) {
            multiDownLoadUtil.clearAllTaskData();
        }
    }


    public interface OnDownFinishListener {
        void downSucess(DownPlayService downPlayService);
    }


    public void setDownFinishListener(OnDownFinishListener downFinishListener) {
        this.downFinishListener = downFinishListener;
    }

    /**
     * Message code for the delayed restart scheduled in onCreate.
     */
    private final int handler_delCatchData = 1200;

    /**
     * Only the restart code is handled; other codes do nothing.
     */
    protected void handMsgResult(Message msg) {
        switch (msg.what) {
            case handler_delCatchData:
                LessionDownLoadUtil.getInstance().restartAllTask();
                break;
        }
    }

    /**
     * Download-task hooks taking Aria's DownloadTask; here they do nothing, and a subclass can
     * override them.
     */
    public void taskStart(DownloadTask task) {

    }

    public void taskStop(DownloadTask task) {

    }

    public void taskCancel(DownloadTask task) {

    }

    public void taskFail(DownloadTask task) {
        if (task != null)
            task.getEntity();
    }

    public void taskComplete(DownloadTask task) {

    }

    public void taskRunning(DownloadTask task) {

    }

    public void taskWait(DownloadTask task) {

    }

    public void taskResume(DownloadTask task) {

    }

}
