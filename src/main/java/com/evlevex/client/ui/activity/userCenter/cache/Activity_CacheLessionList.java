/*
 * Shows completed downloads grouped by lesson, plus one header row for an unfinished download, and
 * lets the user delete them in an edit mode. Every data refresh runs QueryLessionListenerTask,
 * which reads the downloader's lists off the main thread and hands a keyed map to onPostExecute.
 * onPostExecute then fills the adapter, the in-progress header row and the empty view. Queries
 * start on resume, on pull-to-refresh, on the stop, cancel, fail and complete callbacks, on event
 * code 60001 and after a deletion. Running callbacks only redraw the header. isEdit, the adapter's
 * edit flag and cb_SelectEdit together decide what a tap selects and what DelLessionListenerTask
 * removes.
 */
package com.evlevex.client.ui.activity.userCenter.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andview.refreshview.XRefreshView;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.cache.Adapter_CacheLessionList;
import com.evlevex.client.event.Event_LSYJ;
import com.evlevex.client.model.other.download.Entity_DownLession;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.evlevex.client.util.download.LessionDownLoadUtil;
import com.evlevex.client.view.RatioRoundImage;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcNoListRefreshViewUtil;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.GcXRefreshMode;
import com.bradatec.AFiyFrame.utils.xRefreshViewUtil.OnRefreshViewLintener;
import com.bradatec.AFiyFrame.view.MyRecyclerView;
import com.bradatec.AFiyFrame.view.XRefreshView.MyXRefreshView;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own toolbar, row-click and refresh listener. onBind wires all three and relies on
 * DataInit having already created the adapter and the refresh helper.
 */
public class Activity_CacheLessionList extends BaseActivity implements OnToolBarListener, OnRItemClick, OnRefreshViewLintener {

    public static final String TAG = "Activity_CacheLessionList";


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;
    @ViewInject(R.id.pb_TopDownProgress)
    public ProgressBar pb_TopDownProgress;
    @ViewInject(R.id.tv_TopDownSize)
    public TextView tv_TopDownSize;
    @ViewInject(R.id.tv_TopDownAllSize)
    public TextView tv_TopDownAllSize;
    @ViewInject(R.id.tv_TopDownStatus)
    public TextView tv_TopDownStatus;
    @ViewInject(R.id.tv_TopDownSpeed)
    public TextView tv_TopDownSpeed;
    @ViewInject(R.id.layout_novalue_title)
    public TextView layout_novalue_title;
    @ViewInject(R.id.rv_Cache)
    public MyRecyclerView rv_Cache;
    @ViewInject(R.id.mxrv_Cache)
    public MyXRefreshView mxrv_Cache;
    @ViewInject(R.id.riv_DownBg)
    public RatioRoundImage riv_DownBg;

    /**
     * When checked, this marks the in-progress downloads as selected. Tapping ll_downloadIng in
     * edit mode toggles it, and DelLessionListenerTask then also removes running and unfinished
     * tasks.
     */
    @ViewInject(R.id.cb_SelectEdit)
    public CheckBox cb_SelectEdit;
    @ViewInject(R.id.ll_BottomMenu)
    public LinearLayout ll_BottomMenu;
    @ViewInject(R.id.ll_downloadIng)
    public LinearLayout ll_downloadIng;
    @ViewInject(R.id.tv_AllSelect)
    public TextView tv_AllSelect;
    @ViewInject(R.id.tv_Del)
    public TextView tv_Del;
    @ViewInject(R.id.layout_novalues)
    public LinearLayout layout_novalues;

    protected Adapter_CacheLessionList adapterCacheLessionList;
    protected GcNoListRefreshViewUtil gcXRefreshViewUtil;

    /**
     * True while the toolbar's right button has put the list into selection mode. It is copied
     * into the adapter with setEdit and cleared again after a deletion.
     */
    protected boolean isEdit;

    /**
     * A null context does nothing, and the transition animation is set only when the context is an
     * Activity.
     */
    public static void open(Context ctx) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, Activity_CacheLessionList.class);
            if (ctx instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) ctx, AnimationUtil.MyAnimationType.Breathe);
            }
            ctx.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_lession_list;
    }

    @Override
    public boolean getEventBusState() {
        return true;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        // The empty view stays hidden until a query finds neither completed lessons nor unfinished
        // tasks.
        layout_novalues.setVisibility(View.GONE);
        layout_novalue_title.setText(getString(R.string.str_NoValue));
        ((SimpleItemAnimator) rv_Cache.getItemAnimator()).setSupportsChangeAnimations(false);//取消条目更新动画

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_Cache.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list, and every QueryLessionListenerTask replaces it
        // through setList.
        adapterCacheLessionList = new Adapter_CacheLessionList(getContext(), new ArrayList());
        rv_Cache.setAdapter(adapterCacheLessionList);
        gcXRefreshViewUtil = new GcNoListRefreshViewUtil(mxrv_Cache, GcXRefreshMode.None, this);

        // Paired with unRegisterListener in onDestroy.
        LessionDownLoadUtil.getInstance().registerListener(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterCacheLessionList.setRClick(this);
        gcXRefreshViewUtil.setOnRefreshViewLintener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the whole list from the downloader's current state each time the screen comes
        // back to the front.
        new QueryLessionListenerTask().execute();
    }

    @ClickEvent({R.id.tv_AllSelect, R.id.tv_Del,R.id.ll_downloadIng})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_AllSelect) {
            // The first tap selects every lesson row and also checks the in-progress row. A second
            // tap clears both through showNoneSelected.
            if (!tv_AllSelect.isSelected()) {
                if (adapterCacheLessionList != null) {
                    adapterCacheLessionList.setAllSelect();
                    int selectNumber = adapterCacheLessionList.getSelectNumber();
                    // The label carries the count, so three selected lessons give 删除(3), while
                    // zero leaves the bare label.
                    tv_Del.setText(selectNumber > 0 ? ("删除(" + adapterCacheLessionList.getSelectNumber() + ")") : "删除");
                }
                cb_SelectEdit.setChecked(true);
                tv_AllSelect.setSelected(true);
                tv_AllSelect.setText("取消全选");
            } else {
                adapterCacheLessionList.cancleAllSelect();
                showNoneSelected();
            }

        } else if (id == R.id.tv_Del) {
            // The adapter only returns selected lesson rows, so a null or empty list here can
            // still mean the in-progress row is selected.
            List<Entity_DownLession> list = adapterCacheLessionList.getSelectDelList();
            if(list==null||list.size()<=0){
                //只有正在进行的任务选中
                if(ll_downloadIng.getVisibility()==View.VISIBLE&&cb_SelectEdit.isChecked()){
                    new DelLessionListenerTask().execute(list);
                }
            }else{
                new DelLessionListenerTask().execute(list);
            }

        }else if(id==R.id.ll_downloadIng){
            // In edit mode, tapping the in-progress row toggles its checkbox instead of opening
            // the chapter screen.
            if(isEdit){
                cb_SelectEdit.setChecked(!cb_SelectEdit.isChecked());
            }else{
                //跳转
                Activity_CacheAllChapterList.open(this);
            }
        }
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {
        // The right button flips between edit mode and normal mode. Leaving edit mode clears every
        // selection so that stale choices do not survive into the next edit session.
        isEdit = !isEdit;
        topBar.getTvRight().setText(isEdit ? "取消" : "编辑");
        cb_SelectEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        ll_BottomMenu.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (!isEdit) {
            if (adapterCacheLessionList != null) {
                adapterCacheLessionList.cancleAllSelect();
            }
            showNoneSelected();
        }
        // The adapter keeps its own edit flag, which OnRItemClick reads through isEdit.
        if (adapterCacheLessionList != null) {
            adapterCacheLessionList.setEdit(isEdit);
        }
    }

    /** The all-select box and the two buttons as they are with nothing selected. */
    private void showNoneSelected() {
        cb_SelectEdit.setChecked(false);
        tv_AllSelect.setSelected(false);
        tv_AllSelect.setText("全选");
        tv_Del.setText("删除");
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> rvAdapter, View convertView, int position) {
        // In edit mode a tap toggles the row's selection and refreshes only that row. Outside edit
        // mode it opens that lesson's completed chapters.
        if (adapterCacheLessionList.isEdit()) {
            Entity_DownLession item = adapterCacheLessionList.getItem(position);
            item.setSelect(!adapterCacheLessionList.getItem(position).isSelect());
            adapterCacheLessionList.notifyItemChanged(position);

            int selectNumber = adapterCacheLessionList.getSelectNumber();
            tv_Del.setText(selectNumber > 0 ? ("删除(" + adapterCacheLessionList.getSelectNumber() + ")") : "删除");

            // The select-all state also requires the in-progress row to be checked. For example,
            // with 4 lesson rows all selected but cb_SelectEdit unchecked, the button still reads
            // 全选.
            boolean isSelectAll = selectNumber == adapterCacheLessionList.getItemCount() && cb_SelectEdit.isChecked();
            tv_AllSelect.setSelected(isSelectAll);
            tv_AllSelect.setText(isSelectAll ? "取消全选" : "全选");

        } else {
            Activity_AllDownCompleteChapterList.open(this,adapterCacheLessionList.getItem(position));
        }
    }

    @Override
    public void onRefreshLoad(XRefreshView refreshView, GcXRefreshMode gcXRefreshMode, int page, int pageSize) {
        // Page and pageSize are ignored, because each refresh reloads everything.
        new QueryLessionListenerTask().execute();
    }

    //------------------aria监听
    public void taskStop(DownloadTask task) {
        // Stop, cancel, fail and complete all rerun the full query rather than patching a single
        // row.
        new QueryLessionListenerTask().execute();
    }

    public void taskCancel(DownloadTask task) {
        new QueryLessionListenerTask().execute();
    }

    public void taskFail(DownloadTask task) {
        new QueryLessionListenerTask().execute();
    }

    public void taskComplete(DownloadTask task) {
        new QueryLessionListenerTask().execute();
    }

    public void taskRunning(DownloadTask task) {
        // A running task only redraws the header, using the task's extension string parsed as JSON
        // into Entity_DownLoadFile. A missing entity or a string that does not parse leaves the
        // header unchanged.
        DownloadEntity downloadEntity = task.getDownloadEntity();
        if (downloadEntity != null) {
            Entity_DownLoadFile entity = GsonUtil.getInstance().jsonToObj(downloadEntity.getStr(), Entity_DownLoadFile.class);
            if (entity != null) {
                initTopDownloadView(entity, downloadEntity);
            }
        }

    }

    private void initTopDownloadView(Entity_DownLoadFile entity, DownloadEntity downloadEntity) {
        AppUtil.setImgByUrl(riv_DownBg, entity.getChapterBg());
        tv_TopDownSize.setText(FileUtil.byteToMB(downloadEntity.getCurrentProgress()));
        String convertFileSize = downloadEntity.getConvertFileSize();
        convertFileSize = TextUtils.isEmpty(convertFileSize) ? "" : convertFileSize;
        // The total uses the downloader's converted size when its file size is known. Otherwise it
        // falls back to the size stored in the parsed entity, converted to MB. For example, a file
        // size of 0 shows "/" followed by entity.getFileSize() in MB.
        tv_TopDownAllSize.setText("/" + (downloadEntity.getFileSize() != 0 ? convertFileSize.toUpperCase() : (FileUtil.byteToMB(entity.getFileSize()))));
        pb_TopDownProgress.setProgress(downloadEntity.getPercent());
        // Any state other than 4 shows the paused label and blanks the speed.
        if (downloadEntity.getState() != 4) {
            tv_TopDownStatus.setText("已暂停");
            tv_TopDownSpeed.setText("");
        } else {
            // The count in brackets is the size of the whole unfinished-task list, read again on
            // every redraw.
            tv_TopDownStatus.setText("正在缓存(" + LessionDownLoadUtil.getInstance().getAllNotCompleteTask().size() + ")");
            String convertSpeed = downloadEntity.getConvertSpeed();
            tv_TopDownSpeed.setText(!TextUtils.isEmpty(convertSpeed) ? convertSpeed.toUpperCase() : "");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no further callbacks are routed through this
        // listener during teardown.
        LessionDownLoadUtil.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Subscribe
    public void eventBus(Event_LSYJ event_lsyj) {
        if (event_lsyj != null) {
            // Only event code 60001 triggers a reload; every other code and a null event are
            // ignored.
            if (event_lsyj.getCode() == 60001) {
                new QueryLessionListenerTask().execute();
            }
        }

    }


    /**
     * Builds a map with three keys: "complete" holds the grouped lessons, "notCompleteNum" holds
     * the unfinished-task count, and "notCompleteEntity" holds either the download to show in the
     * header or a placeholder string.
     */
    public class QueryLessionListenerTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(Void... voids) {
            // Called first on each query, so the lists read below come after it.
            LessionDownLoadUtil.getInstance().refreshDownloadFailTaskState();
            Map<String, Object> map = new HashMap<>();
            List<Entity_DownLession> downLessionList = new ArrayList();
            List<DownloadEntity> completeTaskList = LessionDownLoadUtil.getInstance().getCompleteTaskList();
            if (completeTaskList != null && completeTaskList.size() > 0) {
                // Completed downloads are grouped by lesson ID. For example, downloads for lessons
                // 7, 3 and 7 give two Entity_DownLession objects, and lesson 7 holds two entities.
                // The title and background come from the first download seen for that ID.
                Map<Integer, Entity_DownLession> hashMap = new ArrayMap<>();
                for (int i = 0; i < completeTaskList.size(); i++) {
                    MLog.e("gagaga", "扩展字段=" + completeTaskList.get(i).getStr());
                    DownloadEntity downloadEntity = completeTaskList.get(i);
                    Entity_DownLoadFile entity = GsonUtil.getInstance().jsonToObj(downloadEntity.getStr(), Entity_DownLoadFile.class);
                    // Downloads whose extension string does not parse are left out of every group.
                    if (entity != null) {
                        Entity_DownLession downLession = hashMap.get(entity.getLessionId());
                        if (downLession != null) {
                            downLession.addOneDownloadEntity(downloadEntity);
                        } else {
                            downLession = new Entity_DownLession();
                            downLession.setLessionId(entity.getLessionId());
                            downLession.setLessionTitle(entity.getLessionTitle());
                            downLession.setLessionBg(entity.getLessionBg());
                            downLession.addOneDownloadEntity(downloadEntity);
                            hashMap.put(entity.getLessionId(), downLession);
                        }

                    }
                }
                // Iteration follows ArrayMap's order, which is sorted by key hash. For Integer
                // keys that means ascending lesson ID.
                for (Entity_DownLession downLession : hashMap.values()) {
                    downLessionList.add(downLession);
                }
            }

            DownloadEntity notCompleteEntity = null;
            List<DownloadEntity> allNotCompleteTask = LessionDownLoadUtil.getInstance().getAllNotCompleteTask();

            List<DownloadEntity> runningTaskList = LessionDownLoadUtil.getInstance().getRunningTaskList();
            if (runningTaskList != null && runningTaskList.size() > 0) {

                //找出第一个不是等待中的正在进行的任务
                notCompleteEntity = runningTaskList.get(0);
                if (notCompleteEntity.getState() != 4) {
                    for (DownloadEntity downloadEntity : runningTaskList) {
                        if (downloadEntity.getState() == 4) {
                            notCompleteEntity = downloadEntity;
                            break;
                        }
                    }
                }

                for (DownloadEntity downloadEntity : runningTaskList) {
                    MLog.e("tatata", "进行中的状态="+downloadEntity.getState());
                }
            }

            // Only when no running task exists does the same choice run over all unfinished tasks.
            if (notCompleteEntity == null) {

                if (allNotCompleteTask != null && allNotCompleteTask.size() > 0) {
                    //找出第一个不是等待中的正在进行的任务

                    notCompleteEntity = allNotCompleteTask.get(0);
                    if (notCompleteEntity.getState() != 4) {
                        for (DownloadEntity downloadEntity : allNotCompleteTask) {
                            if (downloadEntity.getState() == 4) {
                                notCompleteEntity = downloadEntity;
                                break;
                            }
                        }
                    }
                }
            }

            MLog.e("tatata", "未完成的数量="+(allNotCompleteTask==null?0:allNotCompleteTask.size()));
            MLog.e("tatata", "正在进行中的数量="+(runningTaskList==null?0:runningTaskList.size()));

            map.put("complete", downLessionList);
            map.put("notCompleteNum", allNotCompleteTask != null ? allNotCompleteTask.size() : 0);
            // A string stands in when no task was found. onPostExecute's instanceof check then
            // skips the header redraw.
            map.put("notCompleteEntity", notCompleteEntity != null ? notCompleteEntity : "notCompleteEntity");

            return map;
        }

        @Override
        protected void onCancelled(Map<String, Object> stringObjectMap) {
            super.onCancelled(stringObjectMap);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Map<String, Object> stringObjectMap) {
            super.onPostExecute(stringObjectMap);

            if (stringObjectMap != null) {
                List<Entity_DownLession> completeList = (List<Entity_DownLession>) stringObjectMap.get("complete");
                // The completed lessons always replace the adapter's list, even when that list is
                // empty.
                adapterCacheLessionList.setList(completeList);

                // This unboxes the Integer put under "notCompleteNum", so that key must always be
                // present.
                int notCompleteNum = (int) stringObjectMap.get("notCompleteNum");
                // The header row is visible exactly when at least one unfinished task exists,
                // whatever its state.
                ll_downloadIng.setVisibility(notCompleteNum > 0 ? View.VISIBLE : View.GONE);
                if (notCompleteNum > 0) {
                    Object notCompleteEntity = stringObjectMap.get("notCompleteEntity");
                    if (notCompleteEntity instanceof DownloadEntity) {
                        DownloadEntity downloadEntity = (DownloadEntity) notCompleteEntity;
                        Entity_DownLoadFile entity = GsonUtil.getInstance().jsonToObj(downloadEntity.getStr(), Entity_DownLoadFile.class);
                        if (entity != null) {
                            initTopDownloadView(entity, downloadEntity);
                        }
                    }
                }

                // The empty view appears only when there is neither an unfinished task nor any
                // lesson row.
                layout_novalues.setVisibility((ll_downloadIng.getVisibility()==View.GONE&&adapterCacheLessionList.getItemCount() == 0) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Removes the tasks of the given lessons and, when cb_SelectEdit is checked, every running and
     * unfinished task too. It then resets edit mode and reloads.
     */
    public class DelLessionListenerTask extends AsyncTask<List<Entity_DownLession>, Void,Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog opened here is closed in onPostExecute and in both onCancelled
            // variants.
            showAndDismissLoadDialog(true, "正在删除...");
        }

        @Override
        protected Void doInBackground(List<Entity_DownLession>... lists) {
            // Only the first argument is used, and it may be null or empty when just the
            // in-progress row is selected.
            List<Entity_DownLession> l = lists[0];
            List<DownloadEntity> delAll=new ArrayList<>();
            if (l != null) {
                for (Entity_DownLession downLession : l) {
                    delAll.addAll(downLession.getList());
                }
            }
            // cb_SelectEdit decides whether the downloader's running and unfinished tasks join the
            // deletion.
            if(cb_SelectEdit.isChecked()){
                List<DownloadEntity> runningList = LessionDownLoadUtil.getInstance().getRunningTaskList();
                if(runningList!=null){
                    delAll.addAll(runningList);
                }
                List<DownloadEntity> wait = LessionDownLoadUtil.getInstance().getAllNotCompleteTask();
                if(wait!=null){
                    delAll.addAll(wait);
                }
            }

            for(DownloadEntity downloadEntity:delAll){
                // Each entry is removed by its download ID through LessionDownLoadUtil.
                LessionDownLoadUtil.getInstance().removeTask(downloadEntity.getId());
            }
            return null;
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAndDismissLoadDialog(false);
            // This repeats the exit from edit mode done in onRightEvent, but skips cancleAllSelect
            // because the reload below replaces the adapter's list anyway.
            isEdit = false;
            topBar.getTvRight().setText("编辑");
            cb_SelectEdit.setVisibility(View.GONE);
            showNoneSelected();
            ll_BottomMenu.setVisibility(View.GONE);
            if (adapterCacheLessionList != null) {
                adapterCacheLessionList.setEdit(isEdit);
            }
            // The reload rebuilds the lessons, the header row and the empty view from whatever the
            // downloader still holds.
            new QueryLessionListenerTask().execute();
        }
    }
}
