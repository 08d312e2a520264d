/*
 * Lists the finished downloads of one lesson and lets the user either play them or select and
 * delete them. The lesson arrives through the Intent. On every onResume, and on each download
 * completion passed to taskComplete, QueryChapterListenerTask runs. It reads all completed
 * download tasks off the main thread, keeps those of this lesson, works out a watched percentage
 * for each and hands the list to the adapter. The top bar's right button toggles edit mode, which
 * shows the bottom menu and makes item taps change the selection instead of opening playback.
 * Deleting runs DelChapterListenerTask, which removes the selected tasks, leaves edit mode and
 * queries again.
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

import cn.jzvd.JZUtils;

import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.evlevex.client.R;
import com.evlevex.client.adapter.userCenter.cache.Adapter_DownCompleteChapterList;
import com.evlevex.client.model.other.download.Entity_DownLession;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.util.download.LessionDownLoadUtil;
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
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Activity_AllDownCompleteChapterList extends BaseActivity implements OnToolBarListener, OnRItemClick {

    public static final String TAG = "Activity_CacheAllChapterList";
    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.rv_Cache)
    public RecyclerView rv_Cache;

    @ViewInject(R.id.ll_BottomMenu)
    public LinearLayout ll_BottomMenu;

    @ViewInject(R.id.tv_AllSelect)
    public TextView tv_AllSelect;

    @ViewInject(R.id.tv_Del)
    public TextView tv_Del;


    protected Adapter_DownCompleteChapterList adapterDownCompleteChapterList;

    /**
     * The lesson whose chapters are shown; it is read from the Intent in DataInit and used by the
     * query task to filter completed downloads by lesson id.
     */
    protected Entity_DownLession downLession;

    /**
     * Edit-mode flag. It decides whether an item tap selects or plays, and it is reset to false
     * after a delete.
     */
    protected boolean isEdit;

    public static void open(Context context, Entity_DownLession downLession) {
        if (context == null)
            return;

        Intent intent = new Intent(context, Activity_AllDownCompleteChapterList.class);
        if (context instanceof Activity) {
            ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
        }
        // Read back with getSerializableExtra under the same key in DataInit.
        intent.putExtra("downLession", downLession);
        context.startActivity(intent);
    }

    @ClickEvent({R.id.tv_AllSelect, R.id.tv_Del})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_AllSelect:
                // Not yet selected: select every item, then mark the button selected only if the
                // selection count equals the item count. With 5 items all selected the delete
                // label reads 删除(5) and this button switches to the cancel-all text. With an empty
                // list, 0 equals 0, so the button is marked selected too.
                if (!tv_AllSelect.isSelected()) {
                    if (adapterDownCompleteChapterList != null) {//有编辑状态选中全选删除
                        adapterDownCompleteChapterList.setAllSelect();
                        int sleNum = adapterDownCompleteChapterList.getSelectNumber();
                        tv_Del.setText(sleNum > 0 ? "删除(" + sleNum + ")" : "删除");

                        tv_AllSelect.setSelected(sleNum == adapterDownCompleteChapterList.getItemCount());
                        tv_AllSelect.setText(sleNum == adapterDownCompleteChapterList.getItemCount() ? "取消全选" : "全选");
                    }
                } else {
                    // Already selected: clear the whole selection and reset both labels to their
                    // plain text.
                    tv_AllSelect.setSelected(false);
                    tv_AllSelect.setText("全选");
                    tv_Del.setText("删除");
                    adapterDownCompleteChapterList.cancleAllSelect();
                }
                break;
            case R.id.tv_Del:
                // A null or empty selection only shows a toast; otherwise the removal runs on a
                // background task.
                List<Entity_DownLoadFile> selectList = adapterDownCompleteChapterList.getSelectDelList();
                if (selectList != null && selectList.size() > 0) {
                    new DelChapterListenerTask().execute(selectList);
                } else {
                    Toa("您未选择要删除的内容");
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_all_chapter_list;
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        downLession = (Entity_DownLession) getIntent().getSerializableExtra("downLession");
        if (downLession != null) {
            topBar.setTitle(downLession.getLessionTitle());
        }
        ((SimpleItemAnimator) rv_Cache.getItemAnimator()).setSupportsChangeAnimations(false);//取消增（带闪烁）
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_Cache.setLayoutManager(linearLayoutManager);

        adapterDownCompleteChapterList = new Adapter_DownCompleteChapterList(getContext(), new ArrayList<Entity_DownLoadFile>());
        rv_Cache.setAdapter(adapterDownCompleteChapterList);
        // Download completions reach this activity through taskComplete once it is registered; the
        // matching unregister is in onDestroy, so the two calls must stay paired.
        LessionDownLoadUtil.getInstance().registerListener(this);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
        adapterDownCompleteChapterList.setRClick(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so saved playback progress is read again and the watched
        // percentages are recomputed.
        new QueryChapterListenerTask().execute();
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
        // Each tap flips edit mode; the right label, the bottom menu and the adapter mode are all
        // set from the new value.
        isEdit = !isEdit;
        topBar.getTvRight().setText(isEdit ? "取消" : "编辑");
        ll_BottomMenu.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (adapterDownCompleteChapterList != null) {
            adapterDownCompleteChapterList.setEdit(isEdit);
        }
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int position) {
        Entity_DownLoadFile entity_downLoadFile = adapterDownCompleteChapterList.getItem(position);
        if (isEdit) {
            // In edit mode the tap goes to setSelectByIndex, and the delete and select-all labels
            // are then recomputed the same way the select-all button does it.
            adapterDownCompleteChapterList.setSelectByIndex(position);
            int sleNum = adapterDownCompleteChapterList.getSelectNumber();
            tv_Del.setText(sleNum > 0 ? "删除(" + sleNum + ")" : "删除");
            tv_AllSelect.setSelected(sleNum == adapterDownCompleteChapterList.getItemCount());
            tv_AllSelect.setText(sleNum == adapterDownCompleteChapterList.getItemCount() ? "取消全选" : "全选");
        } else {//直接播放该课时
            // With a network connection, the lesson detail screen opens with the lesson id as a
            // string and the chapter id parsed to an int, which needs a numeric chapter id.
            // Without one, the downloaded file is played through Activity_CachePlayer.
            if (AppUtil.isNetworkAvailable(this)) {
                Activity_ClassDetailV3.open(this,entity_downLoadFile.getLessionId()+"",Integer.parseInt(entity_downLoadFile.getChapterId()));
            }else{
                Activity_CachePlayer.open(this,entity_downLoadFile);
            }
        }
    }

    /**
     * reload 数据 ，当某一个课时切换状态
     */
    public void taskComplete(DownloadTask task) {
        // Any finished task triggers a full reload; the query task does the filtering by lesson.
        new QueryChapterListenerTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that completions stop being routed to this
        // activity.
        LessionDownLoadUtil.getInstance().unRegisterListener(this);//注销
        super.onDestroy();
    }


    public class QueryChapterListenerTask extends AsyncTask<Void, Void, List<Entity_DownLoadFile>> {

        @Override
        protected List<Entity_DownLoadFile> doInBackground(Void... params) {
            // Runs on a worker thread. Each completed task's stored string is parsed as JSON into
            // an Entity_DownLoadFile. Entries that parse to null, or whose lesson id differs from
            // this screen's lesson, are left out.
            List<DownloadEntity> allCacheList = LessionDownLoadUtil.getInstance().getCompleteTaskList();
            List<Entity_DownLoadFile> chapterList = new ArrayList<>();
            if (allCacheList != null && allCacheList.size() != 0) {
                for (int i = 0; i < allCacheList.size(); i++) {
                    DownloadEntity downloadEntity = allCacheList.get(i);
                    Entity_DownLoadFile entity_downLoadFile = GsonUtil.getInstance().jsonToObj(downloadEntity.getStr(), Entity_DownLoadFile.class);
                    if (entity_downLoadFile != null && entity_downLoadFile.getLessionId() == downLession.getLessionId()) {//课程
                        //进度
                        long nowProgress = JZUtils.getSavedProgressOrinal(getContext(), entity_downLoadFile.getDownUrl());
                        MLog.e("fafafa", "nowProgress=" + nowProgress + "    entity_downLoadFile.getAllTime()=" + entity_downLoadFile.getAllTime());
                        // The watched share is progress divided by the total times 1000, rounded
                        // half-up to two decimals, then multiplied by 100 and truncated to an int.
                        // For example, a total of "600" and a progress of 150000 give 150000 /
                        // 600000 = 0.25, shown as 25%. This branch needs an all-digit, positive
                        // total and a positive progress value, and progress above the total yields
                        // more than 100%.
                        if (entity_downLoadFile.getAllTime().matches("\\d+") && Long.parseLong(entity_downLoadFile.getAllTime()) > 0 && nowProgress > 0) {
                            entity_downLoadFile.setPlayPercent("已观看" + new BigDecimal(nowProgress).divide(new BigDecimal(entity_downLoadFile.getAllTime()).multiply(new BigDecimal(1000)), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).intValue() + "%");
                        } else {
                            // Zero progress means not watched; any other case here, such as a
                            // non-positive or non-numeric total or a negative progress value, is shown as
                            // finished.
                            entity_downLoadFile.setPlayPercent(nowProgress == 0 ? "未观看" : "已观看完");
                        }

                        // The download entity is kept on the item because deletion later needs its
                        // id.
                        entity_downLoadFile.setDownloadEntity(downloadEntity);
                        chapterList.add(entity_downLoadFile);
                    }
                }
            }
            // Never null; an empty list means no completed chapter belongs to this lesson.
            return chapterList;
        }

        @Override
        protected void onCancelled(List<Entity_DownLoadFile> entity_downloadCatalogs) {
            super.onCancelled(entity_downloadCatalogs);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(List<Entity_DownLoadFile> entity_downLoadFileList) {
            super.onPostExecute(entity_downLoadFileList);
            if (entity_downLoadFileList != null) {
                // Replaces the adapter's whole list with the fresh query result.
                adapterDownCompleteChapterList.setList(entity_downLoadFileList);
            } else {
                adapterDownCompleteChapterList.clear();
            }
        }
    }


    public class DelChapterListenerTask extends AsyncTask<List<Entity_DownLoadFile>, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute or either onCancelled closes it.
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
        protected Void doInBackground(List<Entity_DownLoadFile>... params) {
            // Only the first argument is used; each selected file's task is removed by the id of
            // the download entity attached to it during the query.
            List<Entity_DownLoadFile> delLists = params[0];
            if (delLists != null && delLists.size() > 0) {
                for (Entity_DownLoadFile entity_downLoadFile : delLists) {
                    LessionDownLoadUtil.getInstance().removeTask(entity_downLoadFile.getDownloadEntity().getId());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAndDismissLoadDialog(false);
            // After deletion, edit mode is left the same way a right-button tap would leave it,
            // and the list is then queried again so that removed chapters disappear.
            isEdit = false;
            topBar.getTvRight().setText(isEdit ? "取消" : "编辑");
            ll_BottomMenu.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            if (adapterDownCompleteChapterList != null) {
                adapterDownCompleteChapterList.setEdit(isEdit);
            }

            new QueryChapterListenerTask().execute();//刷新列表
        }
    }

}
