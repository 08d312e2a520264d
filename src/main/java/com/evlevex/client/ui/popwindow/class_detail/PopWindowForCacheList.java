/*
 * Shows a bottom popup listing chapters for offline caching. A left button toggles multi-select
 * mode, and a right button's label and meaning follow that mode. setChapterList fills the adapter,
 * refreshes the cached count and asks the listener to load stored download state;
 * updateAllDownloadStatue refreshes the list after download status changes. In normal mode the
 * right button shows how many chapters have a download record, and tapping a row asks the listener
 * to handle that one chapter. In multi-select mode rows toggle their selection and the right
 * button shows the selected count. The left button's selected state is the mode flag shared by
 * onClick, initCacheNum and rebackToOriginStatus.
 */
package com.evlevex.client.ui.popwindow.class_detail;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_Pop_CacheList;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopWindowForCacheList implements View.OnClickListener, OnRItemClick {


    /**
     * Held weakly so the popup does not keep the Activity reachable; the constructor and show()
     * read it back.
     */
    private WeakReference<Activity> weakReference;
    private View popupView;
    private BasePopwindow popupWindow;


    protected RecyclerView rv_SpeedList;
    protected Adapter_Pop_CacheList adapterNationPop;

    protected LinearLayout ll_CacheList;


    protected TextView tv_DownLoadLeftBtn;
    protected TextView tv_DownLoadRightBtn;

    /**
     * The list last passed to setChapterList, possibly null; initSelectNum counts from this field,
     * while initCacheNum counts from the adapter's list.
     */
    protected List<Entity_Chapter> chapterList;

    private Object tag;//标记用的

    protected OnDownLoadListener onDownLoadListener; //右侧边按钮加载框


    public PopWindowForCacheList(Activity activity) {

        weakReference = new WeakReference<>(activity);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.popwindow_cachelist, null);
        popupWindow = new BasePopwindow(this.popupView, -1, -1);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();


    }

    private void initView() {
        tv_DownLoadLeftBtn = (TextView) popupView.findViewById(R.id.tv_DownLoadLeftBtn);
        tv_DownLoadRightBtn = (TextView) popupView.findViewById(R.id.tv_DownLoadRightBtn);
        ll_CacheList = (LinearLayout) popupView.findViewById(R.id.ll_CacheList);

        tv_DownLoadLeftBtn.setOnClickListener(this);
        tv_DownLoadRightBtn.setOnClickListener(this);
        popupView.setOnClickListener(this);
        // Taps on the root and on the close icon both fall to the default branch of onClick and
        // dismiss the popup.
        popupView.findViewById(R.id.iv_CloseCachePop).setOnClickListener(this);
        rv_SpeedList = (RecyclerView) popupView.findViewById(R.id.rv_SpeedList);
        int statusHeight = AppUtil.getStatusHeight(weakReference.get());

        // Height of a 16:9 area as wide as the screen; a 1080-pixel width gives 1080 * 9 / 16 =
        // 607 after integer division.
        int videoHeight = DisplayUtil.getScreenWidth(weakReference.get()) * 9 / 16  ;
        MLog.e("xxxxx","h==="+videoHeight);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_CacheList.getLayoutParams();
        // The list area fills the screen minus that area and the status bar, e.g. 1920 - (607 +
        // 72) = 1241 on a 1920-pixel screen with a 72-pixel status bar.
        layoutParams.height= DisplayUtil.getScreenHeight(weakReference.get()) -(videoHeight+ statusHeight);

        rv_SpeedList.setLayoutManager(new LinearLayoutManager(weakReference.get()));
        adapterNationPop = new Adapter_Pop_CacheList(weakReference.get(), new ArrayList<Entity_Chapter>());
        rv_SpeedList.setAdapter(adapterNationPop);
        adapterNationPop.setRClick(this);


    }


    public PopWindowForCacheList setTag(Object object) {
        tag = object;
        return this;
    }

    public Object getTag() {
        return tag;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.tv_DownLoadLeftBtn:
                // Not selected means normal mode, so this tap enters multi-select. Both buttons
                // become selected, which changes what the right button reports to the listener,
                // and its label switches to the selected count.
                if (!tv_DownLoadLeftBtn.isSelected()) {
                    tv_DownLoadLeftBtn.setText( "取消");
                    tv_DownLoadRightBtn.setSelected(true);
                    tv_DownLoadLeftBtn.setSelected(true);
                    if (adapterNationPop != null)//打开多选状态
                        adapterNationPop.setOpenSelect(true);
                    initSelectNum();//已选数量
                } else {
                    // Same reset as rebackToOriginStatus; initCacheNum then rewrites the right
                    // label, because the left button is no longer selected.
                    tv_DownLoadLeftBtn.setText( "全部缓存");
                    tv_DownLoadRightBtn.setSelected(false);
                    tv_DownLoadLeftBtn.setSelected(false);
                    adapterNationPop.setOpenSelect(false);
                    initCacheNum();//按钮状态
                }
                break;
            case R.id.tv_DownLoadRightBtn:
                // The right button's selected state tells the listener which mode the tap came
                // from.
                if (onDownLoadListener != null)
                    onDownLoadListener.btnRight(this, tv_DownLoadRightBtn.isSelected());
                break;


            // Reached by the root view and the close icon, which both close the popup.
            default:
                dismiss();


        }


    }





    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            // Anchored at the bottom, and unlike the note popups it raises no keyboard.
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.BOTTOM, 0, 0);

        }
    }


    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public void showAndMiss() {

        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }


    public void setChapterList(List<Entity_Chapter> chapterList) {
        this.chapterList = chapterList;
        // A null argument becomes an empty list for the adapter only; the field keeps null, which
        // initSelectNum treats as empty.
        if (chapterList == null) {
            chapterList = new ArrayList<>();
        }
        adapterNationPop.setList(chapterList);
        initCacheNum();


        // Called last, so the listener sees an adapter that is already filled and labels that are
        // already refreshed.
        if (onDownLoadListener != null)
            onDownLoadListener.loadDbList(this);

    }

    public void setOnDownLoadListener(OnDownLoadListener onDownLoadListener) {
        this.onDownLoadListener = onDownLoadListener;
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View view, int pos) {

        Entity_Chapter chapter = adapterNationPop.getItem(pos);

        // Rows with downResult from 1 to 6 inclusive ignore taps in both modes.
        if (!(chapter.getDownResult() >= 1 && chapter.getDownResult() <= 6)) {//处于下载和下载完成状态不可以点击

            if (adapterNationPop.isOpenSelect()) {//操作多选
                // Toggles this chapter in place, then redraws the whole list and recounts the
                // selection.
                chapter.changeSelect();
                adapterNationPop.notifyDataSetChanged();
                initSelectNum();
            } else {//单点击操作
                if (onDownLoadListener != null)
                    onDownLoadListener.loadDbOneData(this, chapter);
            }
        }
    }


    /**
     * 更新已选择的数量
     */
    private void initSelectNum() {
        if (adapterNationPop != null && adapterNationPop.isOpenSelect()) {

            int num = 0;
            // Rows skipped by the click rule are never counted, even if marked selected; e.g. five
            // selected rows with one at downResult 3 show 4.
            for (Entity_Chapter chapter : chapterList != null ? chapterList : new ArrayList<Entity_Chapter>()) {
                if (chapter.getDownResult() >= 1 && chapter.getDownResult() <= 6)     //处于下载和下载完成状态不可以点击
                    continue;
                if (chapter.isSelect()) {
                    num++;
                }
            }
            tv_DownLoadRightBtn.setText( "确认缓存("+num+")");

        }


    }


    public interface OnDownLoadListener {


        void loadDbList(PopWindowForCacheList pop);

        void loadDbOneData(PopWindowForCacheList pop, Entity_Chapter chapter);

        /**
         * @param pop
         * @param isMultiSelect true 多选状态
         */
        void btnRight(PopWindowForCacheList pop, boolean isMultiSelect);

        void btnLeft(PopWindowForCacheList pop, boolean isMultiSelect);


    }

    /**
     * 更新所有的下载状态
     */
    public void updateAllDownloadStatue() {
        if (adapterNationPop != null) {
            // The adapter refresh comes first so the cached count reflects the new status.
            adapterNationPop.updateAllDownloadStatue();
            initCacheNum();
        }
    }


    /**
     * Returns the popup to normal mode from outside, matching the left button's cancel branch.
     */
    public void  rebackToOriginStatus(){
        tv_DownLoadLeftBtn.setText( "全部缓存");
        tv_DownLoadRightBtn.setSelected(false);
        tv_DownLoadLeftBtn.setSelected(false);
        adapterNationPop.setOpenSelect(false);
        initCacheNum();

    }


    /**
     * 初始化缓存数量
     */
    public void initCacheNum() {
        // Runs only in normal mode, so it never overwrites the selected count shown during
        // multi-select.
        if (!tv_DownLoadLeftBtn.isSelected()) {
            int cacheNum = 0;
            int allNum = 0;
            if (adapterNationPop != null && adapterNationPop.getList() != null) {
                List<Entity_Chapter> list = adapterNationPop.getList();
                // allNum is the adapter's item count, while cacheNum counts list entries that have
                // a download record.
                allNum = adapterNationPop.getItemCount();
                for (Entity_Chapter chapter : list) {
                    if (chapter.getDownloadEntity() != null)
                        cacheNum++;
                }
            }
            MLog.e("hahaha","------------------缓存数量="+cacheNum);
            tv_DownLoadRightBtn.setText( "查看缓存" + (cacheNum > 0 ? "(" + cacheNum + ")" : ""));
            // With 10 rows and 3 cached, the label shows (3) and the left button stays enabled.
            // When every row is cached, including an empty list where 0 equals 0, the left button
            // is disabled.
            tv_DownLoadLeftBtn.setEnabled(!(cacheNum == allNum));//整个列表都已缓存时左侧按钮不可点击

        }

    }


}
