/*
 * Shows a class's chapters in a list and forwards taps on them to a sibling fragment. The chapter
 * list arrives in a sendData event carrying an Entity_Class and replaces the adapter's contents. A
 * tap sends its position to the sibling tagged "章节列表1". The SendData_ToTop event and the sheet
 * close callback both scroll the list back to the top. The adapter is created in DataInit, before
 * onBind attaches the click and down-view listeners.
 */
package com.evlevex.client.ui.fragment.home.classDetail.v2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ChapterListV4;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.view.sheetview.MySheetRecyclerView;
import com.evlevex.client.view.sheetview.OnDownViewListener;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.fragment.BaseFragment;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.listener.recycleListener.OnRItemClick;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;

import java.util.ArrayList;

public class Fragment_Class_Schedule extends BaseFragment implements OnDownViewListener, OnRItemClick {

    public static Fragment_Class_Schedule newInstance() {
        return new Fragment_Class_Schedule();
    }

    @ViewInject(R.id.rv_classList)
    public MySheetRecyclerView rv_classList;
    @ViewInject(R.id.tv_ScheduleTip)
    public TextView tv_ScheduleTip;
    protected Entity_Class entityClass;
    protected Adapter_ChapterListV4 adapterChapterList;

    @Override
    public void findView() {
        super.findView();
        // The schedule tip is hidden as soon as the views are found.
        tv_ScheduleTip.setVisibility(View.GONE);
    }

    @Override
    protected void DataInit() {
        super.DataInit();
        rv_classList.setNestedScrollingEnabled(false);
        rv_classList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, so the list shows nothing until class data
        // arrives.
        adapterChapterList = new Adapter_ChapterListV4(getContext(), new ArrayList<Entity_Chapter>());
        rv_classList.setAdapter(adapterChapterList);
    }

    @Override
    public void onBind() {
        super.onBind();
        rv_classList.setOnDownViewListener(this);
        adapterChapterList.setRClick(this);

    }

    @Override
    public Object onEvent(int infoType, Object object) {
        if (infoType == AppCommInfo.EventCode.sendData) {
            if (object != null && object instanceof Entity_Class) {
                Entity_Class tempEntityClass = (Entity_Class) object;
                entityClass = tempEntityClass;
                // A payload with a null chapter list keeps whatever the adapter already shows.
                if (entityClass.getChapter_list() != null && adapterChapterList != null) {
                    adapterChapterList.setList(entityClass.getChapter_list());
                }
            }
        } else if (infoType == AppCommInfo.EventCode.SendData_ToTop) {//瞬间回到顶部
            rv_classList.scrollToPosition(0);
        }
        return super.onEvent(infoType, object);
    }


    @Override
    public void onCloseView(View v, boolean isCanClose) {
        // Scrolls to the top first, then passes isCanClose on to the parent under event code 1028.
        rv_classList.scrollToPosition(0);
        SendPrent(1028, isCanClose);
    }

    @Override
    public void OnRItemClick(BaseRecycleAdapter<?> adapter, View v, int position) {
        // Only the tapped position is sent, so the receiver has to hold the same chapter list to
        // resolve it.
        SendBrotherFragment("章节列表1", AppCommInfo.EventCode.SendData_ClickChapterItem, position);
    }

    @Override
    public String getFragmentTag() {
        return "章节列表";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classdetail_lessionlist;
    }
}
