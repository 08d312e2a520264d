/*
 * Shows a screen built from activity_ceshiscroll3 with a MyNestScrollView and a recycler view, and
 * lets the user switch how the two share scrolling. DataInit fills the list with fifteen empty
 * Entity_Chapter rows. The btn_2 click calls setOpenScroll(true) on the scroll view. The right and
 * left toolbar events turn the recycler view's nested scrolling on and off, so its drags either
 * reach or stop reaching the enclosing scroll view.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ChapterListV4;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.evlevex.client.view.sheetview.MyNestScrollView;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Activity_CeShiScroll1 extends BaseActivity implements OnToolBarListener {

    /**
     * A null context does nothing; the Breathe transition is applied only for an Activity caller.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_CeShiScroll1.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }


    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.mMyNestScrollView)
    public MyNestScrollView mMyNestScrollView;

    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerView;


    private Adapter_ChapterListV4 adapter_ceShi;

    @Override
    protected void DataInit() {
        super.DataInit();
        // Same list setup as Activity_CeShiScroll: layout manager first, fifteen default entries,
        // then stopNestedScroll to end any nested scroll in progress.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Entity_Chapter> chapterAdapterList = new ArrayList<>();
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        chapterAdapterList.add(new Entity_Chapter());
        adapter_ceShi = new Adapter_ChapterListV4(this, chapterAdapterList);
        recyclerView.setAdapter(adapter_ceShi);
        recyclerView.stopNestedScroll();
    }

    /**
     * This only turns scrolling on; nothing in this class calls setOpenScroll(false).
     */
    @ClickEvent(R.id.btn_2)
    public void click(View view){
        mMyNestScrollView.setOpenScroll(true);
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);
    }


    /**
     * With nested scrolling enabled, the list passes its unconsumed drags to the enclosing
     * nested-scrolling parent.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        recyclerView.setNestedScrollingEnabled(true);
    }

    /**
     * Calls Toa with "1" and disables nested scrolling, so the list scrolls on its own without
     * moving its parent.
     */
    @Override
    public void onLeftEvent(View view) {
        Toa("1");
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceshiscroll3;
    }
}
