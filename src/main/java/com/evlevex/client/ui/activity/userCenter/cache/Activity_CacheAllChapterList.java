/*
 * Lists every download that has not yet completed and lets the user start, pause, resume, restart
 * all, pause all and delete them, keeping the rows in step with download events. Each lifecycle
 * callback, each onResume and each refresh event starts QueryChapterListenerTask, which rebuilds
 * the list off the main thread and then resets the adapter and the top status button.
 * Running-progress callbacks instead patch a single row through downIngMap. isEdit switches item
 * taps between selecting and starting or pausing, and listClickTime throttles both item taps and
 * the top button. EditQueueTask, initDownLoadQueueTag and editDLCacheQueue together renumber and
 * reorder the library's cache pool.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.queue.DTaskQueue;
import com.arialyy.aria.core.task.DownloadTask;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.cache.Adapter_CacheIngChapterList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class Activity_CacheAllChapterList extends BaseActivity implements OnToolBarListener, OnRItemClick {

    public static final String TAG = "Activity_CacheAllChapterList";
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.rv_Cache)
    public RecyclerView rv_Cache;
    @ViewInject(R.id.ll_BottomMenu)
    public LinearLayout ll_BottomMenu;
    @ViewInject(R.id.tv_Del)
    public TextView tv_Del;
    @ViewInject(R.id.tv_AllSelect)
    public TextView tv_AllSelect;
    @ViewInject(R.id.tv_TopStatus)
    public TextView tv_TopStatus;

    protected Adapter_CacheIngChapterList adapterCacheIngChapterList;

    /**
     * True while the list is in selection mode; the toolbar's right button toggles it and a
     * finished delete clears it.
     */
    protected boolean isEdit;
    /**
     * Set in the background query when any task is in state 4 (running), then read in
     * onPostExecute to choose between pause-all and start-all for the top button.
     */
    protected boolean hasRunningTask;
    /**
     * Set when the top button triggers restart or pause-all, and cleared by a start or pause tap
     * on a single item.
     */
    protected boolean clickTopStatusBtn;

    /*
     key是任务key
     value 是列表position
     */
    protected Map<String, Integer> downIngMap;
    /**
     * 点击开始 暂停时的时间，用来防止快速重复点击
     */
    protected long listClickTime;
    /**
     * Minimum gap in milliseconds between accepted taps: after a tap accepted at 1000 ms, a tap at
     * 1300 ms is ignored (300 < 500) and one at 1600 ms goes through.
     */
    protected final long TwoClickTime = 500;
    /*
    key是任务key
    value 是点击标志【1：手动暂停(点击列表的暂停按钮)】【0：任务已停止】
    */
    protected Map<String, Integer> clickMap = new HashMap<>();

    /**
     * Starts this screen from any context. A null context does nothing, and the transition
     * animation is set on the caller only when it is an Activity, before startActivity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent i = new Intent(context, Activity_CacheAllChapterList.class);
            if (context instanceof Activity)
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            context.startActivity(i);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_all_chapter_list;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        ((SimpleItemAnimator) rv_Cache.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_Cache.setLayoutManager(layoutManager);
        // Starts empty; rows arrive from the first QueryChapterListenerTask run in onResume.
        adapterCacheIngChapterList = new Adapter_CacheIngChapterList(getContext(), new ArrayList<Entity_DownLoadFile>());
        rv_Cache.setAdapter(adapterCacheIngChapterList);
        // Paired with the unRegisterListener call in onDestroy.
        LessionDownLoadUtil.getInstance().registerListener(this);


    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterCacheIngChapterList.setRClick(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requeries every time the screen returns, because downloads may have changed state while
        // it was hidden.
        new QueryChapterListenerTask().execute();

    }

    @ClickEvent({R.id.tv_AllSelect, R.id.tv_Del, R.id.tv_TopStatus})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_AllSelect://全选
                // The selected flag doubles as the toggle state: unselected means this tap selects
                // every row and puts the count on the delete button, so five rows give a label
                // ending in (5).
                if (!tv_AllSelect.isSelected()) {
                    if (adapterCacheIngChapterList != null) {
                        adapterCacheIngChapterList.setAllSelect();
                        int number = adapterCacheIngChapterList.getSelectNumber();
                        tv_Del.setText(number > 0 ? ("删除(" + number + ")") : "删除");
                        tv_AllSelect.setSelected(true);
                        tv_AllSelect.setText("取消全选");
                    }
                } else {
                    tv_AllSelect.setSelected(false);
                    adapterCacheIngChapterList.cancleAllSelect();
                    tv_AllSelect.setText("全选");
                    if (adapterCacheIngChapterList != null) {
                        tv_Del.setText("删除");
                    }
                }
                break;
            case R.id.tv_TopStatus://全部开始、全部暂停
                // Shares listClickTime with item taps, so a top-button tap within 500 ms of any
                // accepted tap is dropped.
                if (listClickTime != 0 && (System.currentTimeMillis() - listClickTime) < TwoClickTime) {
                    return;
                }
                clickTopStatusBtn = true;
                // The selected flag mirrors hasRunningTask from the last query. Unselected means
                // nothing was running, so all tasks are restarted in the background; selected
                // means at least one was running, so everything is paused.
                if (!tv_TopStatus.isSelected()) {
                    Toa("正在重新开始下载...");
                    MLog.e(TAG,"---------------------------点击了全部重新开始下载----------------------------------------");
                    new RestartAllTaskListenerTask().execute();
                } else {
                    MLog.e(TAG,"############################################点击了暂停全部下载###############################################");
                    Toa("正在停止下载...");
                    LessionDownLoadUtil.getInstance().pauseAllDownLoad();
                }
                // Stamped after either branch so the throttle counts from this tap.
                listClickTime = System.currentTimeMillis();

                break;
            case R.id.tv_Del://删除
                // Deletion runs off the main thread; an empty or null selection only shows a
                // prompt.
                List<Entity_DownLoadFile> exportEntity = adapterCacheIngChapterList.getSelectDelList();
                if (exportEntity != null && exportEntity.size() > 0) {
                    new DelChapterListenerTask().execute(exportEntity);
                } else {
                    Toa("您未选择要删除的内容");
                }
                break;
        }
    }


    @Override
    public void onLeftEvent(View v) {
        finish();
    }


    @Override
    public void onRightEvent(View v, ToolBarType type) {
        // Toggles edit mode and shows the bottom select and delete menu only while editing;
        // entering edit mode resets the delete label to show no count.
        isEdit = !isEdit;
        topBar.getTvRight().setText(isEdit ? "取消" : "编辑");
        ll_BottomMenu.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (adapterCacheIngChapterList != null) {
            adapterCacheIngChapterList.setEdit(isEdit);
        }
        if (isEdit) {
            tv_Del.setText("删除");
        }
    }


    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        // The throttle applies in both modes. In edit mode the early return below skips stamping
        // listClickTime, so selection taps do not delay later taps.
        if (listClickTime != 0 && (System.currentTimeMillis() - listClickTime) < TwoClickTime) {
            return;
        }
        Entity_DownLoadFile entityDownLoadFile = adapterCacheIngChapterList.getItem(position);
        if (isEdit) {
            adapterCacheIngChapterList.setSelectByIndex(position);
            int selectNumber = adapterCacheIngChapterList.getSelectNumber();
            tv_Del.setText(selectNumber > 0 ? ("删除(" + selectNumber + ")") : "删除");
            // Keeps select-all in step with manual picks: it becomes selected only when every row
            // is picked, such as 3 of 3, and reverts as soon as one row is deselected.
            tv_AllSelect.setSelected(selectNumber == adapterCacheIngChapterList.getItemCount());
            tv_AllSelect.setText((selectNumber == adapterCacheIngChapterList.getItemCount()) ? "取消全选" : "全选");

            return;
        }
        // An item tap acts on this task alone, so the top-button flag is cleared.
        clickTopStatusBtn = false;
        /*
        -1其它 0失败 2停止状态 3等待状态 5预处理 6预处理完成（需要开始或恢复任务）
        4正在执行 （需要暂停）
        其它状态不需要处理
         */
        switch (entityDownLoadFile.getDownloadEntity().getState()) {
            // States 0, -1, 2, 3, 5 and 6 all lead to a start or resume. State 1 (complete), state
            // 7 (deleted) and any other value take no action but still stamp listClickTime.
            case 0://失败状态 需要开始任务
            case -1:
            case 2:
            case 3:
            case 5:
            case 6:
                // A negative id means the entity has no stored task yet, so it is started by key;
                // otherwise the existing task is resumed by its id.
                if (entityDownLoadFile.getDownloadEntity().getId() < 0) {
                    MLog.e("vavava","startTask-----");
                    LessionDownLoadUtil.getInstance().startTask(entityDownLoadFile.getDownloadEntity().getKey());
                } else {
                    MLog.e("vavava","resumeByTaskId-----");
                    LessionDownLoadUtil.getInstance().resumeByTaskId(entityDownLoadFile.getDownloadEntity().getId());
                }
                break;
            case 4://运行状态  需要停止任务
                MLog.e(TAG,"pauseLoad-----");
                MLog.e("vavava","pauseLoad-----");
                // Marks the key as paused by hand (1) before pausing; taskStop resets it to 0 when
                // the stop callback arrives.
                clickMap.put(entityDownLoadFile.getDownloadEntity().getKey(), 1);

                LessionDownLoadUtil.getInstance().pauseLoad(entityDownLoadFile.getDownloadEntity().getId());

                break;
        }
        listClickTime = System.currentTimeMillis();
    }

    /**
     * The start, resume, cancel, fail and complete callbacks all requery the whole list, because
     * each of them can change which rows exist or which top-button label applies.
     */
    public void taskStart(DownloadTask task) {
        new QueryChapterListenerTask().execute();

    }

    public void taskResume(DownloadTask task) {
        new QueryChapterListenerTask().execute();
    }

    public void taskStop(DownloadTask task) {
        if (clickTopStatusBtn || clickMap != null) {
            if (clickMap.containsKey(task.getKey())) {
                int value = clickMap.get(task.getKey());
            }

        }
        // Only keys already marked by an item pause are reset, so clickMap does not grow from
        // stops triggered elsewhere.
        if (clickMap.containsKey(task.getKey())) {
            clickMap.put(task.getKey(), 0);
        }
        new QueryChapterListenerTask().execute();
    }

    public void taskCancel(DownloadTask task) {
        new QueryChapterListenerTask().execute();
    }

    public void taskFail(DownloadTask task) {
        new QueryChapterListenerTask().execute();
    }

    public void taskComplete(DownloadTask task) {

        new QueryChapterListenerTask().execute();
    }

    public void taskRunning(DownloadTask task) {
        // Progress ticks skip the full requery. The key's position from the last query picks the
        // row, whose entity is swapped for the task's live one and redrawn. Keys missing from the
        // map, and positions at or beyond the current item count, are ignored.
        if (downIngMap != null && downIngMap.get(task.getKey()) != null) {
            int index = downIngMap.get(task.getKey());
            if (index < adapterCacheIngChapterList.getItemCount()) {
                adapterCacheIngChapterList.getItem(index).setDownloadEntity(task.getDownloadEntity());
                adapterCacheIngChapterList.notifyItemChanged(index);
            }
        }
    }

    /**
     * Waiting tasks trigger no refresh.
     */
    public void taskWait(DownloadTask task) {
    }


    @Override
    protected void onDestroy() {
        LessionDownLoadUtil.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    /**
     * Handles only event code 60001, the download-state refresh notice, by requerying; null events
     * and other codes are ignored.
     */
    @Subscribe
    public void eventBus(Event_LSYJ busEntity) {
        if (busEntity == null)
            return;
        switch (busEntity.getCode()) {
            case 60001://下载状态刷新通知
                new QueryChapterListenerTask().execute();
                break;
        }
    }

    public class QueryChapterListenerTask extends AsyncTask<Void, Void, List<Entity_DownLoadFile>> {

        @Override
        protected List<Entity_DownLoadFile> doInBackground(Void... voids) {

            // Refreshes the state of failed tasks before reading, so the list and the running flag
            // reflect it.
            LessionDownLoadUtil.getInstance().refreshDownloadFailTaskState();
            List<DownloadEntity> downList = LessionDownLoadUtil.getInstance().getAllNotCompleteTask();
            List<Entity_DownLoadFile> dataList = new ArrayList<>();//缓存中列表:
            // Created lazily and cleared on every query, so the map holds only keys from the
            // latest task list.
            if (downIngMap == null) {
                downIngMap = new HashMap<>();
            }
            downIngMap.clear();
            int runNumber = 0;//是否有运行中的任务
            if (downList != null && downList.size() != 0) {//有列表
                for (int i = 0; i < downList.size(); i++) {
                    DownloadEntity entity = downList.get(i);

                    MLog.e("hahaha","数据  getSpeed="+entity.getSpeed()+"  getPercent="+entity.getPercent()+"  getFileSize="+entity.getFileSize()
                            +"  getCurrentProgress="+entity.getCurrentProgress()+"  getConvertFileSize="+entity.getConvertFileSize()+"  getDisposition="+entity.getDisposition()
                            +"  getConvertSpeed="+entity.getConvertSpeed()+"  getKey="+entity.getKey()+"  getFileName="+entity.getFileName()+"  getState="+entity.getState());

                    // Each task's stored string is parsed as JSON into the display entity, which
                    // then gets the live DownloadEntity attached. When parsing yields null, the
                    // task gets no row but can still set the running flag.
                    Entity_DownLoadFile entityDownLoadFile = GsonUtil.getInstance().jsonToObj(entity.getStr(), Entity_DownLoadFile.class);
                    if (entityDownLoadFile != null) {
                        entityDownLoadFile.setDownloadEntity(entity);
                        dataList.add(entityDownLoadFile);
                    }
                    // Stores the task's index in the queried list, which taskRunning uses as the
                    // adapter position.
                    downIngMap.put(entity.getKey(), i);
                    if (entity.getState() == 4) {//只要有一个任务是运行状态，页面就会显示全部暂停
                        runNumber = 1;
                    }
                }
            }
            // Tasks in states 2, 4 and 3 give runNumber 1 and hasRunningTask true; tasks in states
            // 2 and 3 give false.
            hasRunningTask = runNumber != 0;
            // Failures while numbering the queue are caught, so the list is still returned.
            try {
                initDownLoadQueueTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return dataList;
        }


        @Override
        protected void onCancelled(List<Entity_DownLoadFile> entity_downLoadFiles) {
            super.onCancelled(entity_downLoadFiles);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(List<Entity_DownLoadFile> entity_downLoadFiles) {
            super.onPostExecute(entity_downLoadFiles);
            if (entity_downLoadFiles != null) {
                adapterCacheIngChapterList.setList(entity_downLoadFiles);
            } else {
                adapterCacheIngChapterList.clear();
            }
            // The top button's text and selected flag both follow hasRunningTask, which decides
            // what the next tap on it does; the button is hidden when no incomplete task remains.
            tv_TopStatus.setText(hasRunningTask ? "全部暂停" : "全部开始");

            tv_TopStatus.setSelected(hasRunningTask);
            tv_TopStatus.setVisibility(entity_downLoadFiles != null && entity_downLoadFiles.size() != 0 ? View.VISIBLE : View.GONE);
        }
    }


    public class DelChapterListenerTask extends AsyncTask<List<Entity_DownLoadFile>, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A loading dialog covers the deletion, and post-execute and both cancel callbacks
            // dismiss it.
            showAndDismissLoadDialog(true, "正在删除...");
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            showAndDismissLoadDialog(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            showAndDismissLoadDialog(false);
        }

        @Override
        protected Void doInBackground(List<Entity_DownLoadFile>... lists) {
            List<Entity_DownLoadFile> entityDownLoadFiles = lists[0];
            if (entityDownLoadFiles != null && entityDownLoadFiles.size() > 0) {
                for (int i = 0; i < entityDownLoadFiles.size(); i++) {
                    Entity_DownLoadFile entity_downLoadFile = entityDownLoadFiles.get(i);
                    // Removes each selected task by its download id, one at a time on the
                    // background thread.
                    LessionDownLoadUtil.getInstance().removeTask(entity_downLoadFile.getDownloadEntity().getId());
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAndDismissLoadDialog(false);
            // Leaves edit mode after deleting, like the off branch of onRightEvent, then requeries
            // so the removed rows disappear.
            isEdit = false;
            topBar.getTvRight().setText("编辑");
            ll_BottomMenu.setVisibility(View.GONE);
            if (adapterCacheIngChapterList != null) {
                adapterCacheIngChapterList.setEdit(isEdit);
            }
            new QueryChapterListenerTask().execute();
        }
    }

    public class RestartAllTaskListenerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // The restart runs off the main thread, and a requery afterwards refreshes the rows
            // and the top button.
            LessionDownLoadUtil.getInstance().restartAllTask();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new QueryChapterListenerTask().execute();
        }
    }

    public class EditQueueTask extends AsyncTask<DownloadTask, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
            showAndDismissLoadDialog(false);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            showAndDismissLoadDialog(false);
        }

        @Override
        protected Void doInBackground(DownloadTask... downloadTasks) {
            // Only the first task passed in is handled.
            DownloadTask task = downloadTasks[0];
            try {

                // Resets the task's state by id, waits 200 ms and then reorders the cache pool.
                // Any exception is caught, and the requery in onPostExecute still runs.
                LessionDownLoadUtil.getInstance().resetState(task.getDownloadEntity().getId());
                Thread.sleep(200);
                editDLCacheQueue(task);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAndDismissLoadDialog(false);

            new QueryChapterListenerTask().execute();
        }
    }


    /**
     * Numbers all queued tasks in one sequence under the expand key downLoadIndex: executing tasks
     * first, then cached ones offset by the executing count. Two executing and three cached tasks
     * get 0, 1 and then 2, 3, 4. Nothing is numbered when the cache pool is null.
     */
    private void initDownLoadQueueTag() {

        if (DTaskQueue.getInstance().getCachePool() != null) {
            //执行队列与缓存队列里的任务依次编号
            int executePoolSize = 0;
            List<DownloadTask> executeDownloadTaskList = DTaskQueue.getInstance().getExecutePool().getAllTask();
            if (executeDownloadTaskList != null && executeDownloadTaskList.size() > 0) {
                executePoolSize = executeDownloadTaskList.size();
                for (int j = 0; j < executeDownloadTaskList.size(); j++) {
                    DownloadTask downloadTask = executeDownloadTaskList.get(j);
                    downloadTask.putExpand("downLoadIndex", j);
                }
            }


            List<DownloadTask> cacheDownloadTaskList = DTaskQueue.getInstance().getCachePool().getAllTask();
            if (cacheDownloadTaskList != null && cacheDownloadTaskList.size() > 0) {
                for (int j = 0; j < cacheDownloadTaskList.size(); j++) {
                    DownloadTask downloadTask = cacheDownloadTaskList.get(j);
                    downloadTask.putExpand("downLoadIndex", j + executePoolSize);
                }
            }
        }

    }


    /**
     * Moves a task within the cache pool using the downLoadIndex set by initDownLoadQueueTag. It
     * does nothing when the task or its index is missing, when the pool is empty, or when the key
     * is not found in the pool.
     */
    private void editDLCacheQueue(DownloadTask task) {
        if (task != null && task.getExpand("downLoadIndex") != null) {
            int originIndex = (int) task.getExpand("downLoadIndex");
            List<DownloadTask> cacheDownloadTaskList = DTaskQueue.getInstance().getCachePool().getAllTask();
            if (cacheDownloadTaskList != null && cacheDownloadTaskList.size() > 0) {
                DownloadTask operateTask = null;

                // Searches from the end of the list by key and removes the match from the list
                // taken from the pool.
                for (int i = cacheDownloadTaskList.size() - 1; i > -1; i--) {
                    if (task.getKey().equals(cacheDownloadTaskList.get(i).getKey())) {
                        operateTask = cacheDownloadTaskList.get(i);
                        cacheDownloadTaskList.remove(i);
                        break;
                    }
                }

                if (operateTask == null) {
                    return;
                }

                // Reinserts the task before the first remaining entry with a larger index, at i -
                // 1, or at 0 when i is 0. With indices 5, 6, 7 and the task at 5, removal leaves
                // 6, 7; 6 at i = 0 is larger, so the task goes back to position 0, giving 5, 6, 7.
                // Entries without an index are skipped.
                for (int i = 0; i < cacheDownloadTaskList.size(); i++) {
                    if (cacheDownloadTaskList.get(i).getExpand("downLoadIndex") == null) {
                        continue;
                    }
                    if (originIndex < (int) cacheDownloadTaskList.get(i).getExpand("downLoadIndex")) {
                        cacheDownloadTaskList.add(i == 0 ? 0 : i - 1, operateTask == null ? task : operateTask);
                        break;
                    }
                }
                // Rebuilds the pool from the reordered list in list order; clearing it first keeps
                // any task from being held twice.
                DTaskQueue.getInstance().getCachePool().clear();
                for (int i = 0; i < cacheDownloadTaskList.size(); i++) {
                    DTaskQueue.getInstance().getCachePool().putTask(cacheDownloadTaskList.get(i));
                }
            }
        }
    }

    // -1 其它 0 失败 1 完成 2 停止 3 等待 4 正在执行 5 预处理 6 预处理完成 7 删除任务
    private String getStateStr(int state) {
        // Maps a state code to its label from the list above; codes outside -1 to 7 keep the
        // default placeholder.
        String str = "？？？";
        switch (state) {
            case -1: // 其它
                str = "其它状态";
                break;
            case 0:  // 失败
                str = "失败状态";
                break;
            case 1:// 完成
                str = "完成状态";
                break;
            case 2: //停止状态
                str = "停止状态";
                break;
            case 3://等待状态
                str = "等待状态";
                break;
            case 4: // 正在执行
                str = "正在执行";
                break;
            case 5://预处理
                str = "预处理";
                break;
            case 6://预处理完成
                str = "预处理完成";
                break;
            case 7://删除任务
                str = "删除任务";
                break;
        }
        return str;
    }
}
