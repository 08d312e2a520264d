/*
 * Shows a screen built from activity_ceshiscroll2 with an app bar inside a coordinator layout, a
 * nested scroll view and a recycler view, and reports how they scroll. open starts it. DataInit
 * fills the list with fifteen empty Entity_Chapter rows through Adapter_ChapterListV4. onBind
 * hooks up the toolbar and two listeners that pass the app bar offset and the scroll view's
 * scrollY to MLog.e. A left toolbar tap nudges the scroll view by one pixel.
 */
package com.evlevex.client.ui.activity.home.homeClass.classdetail_v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evlevex.client.R;
import com.evlevex.client.adapter.classDetail.Adapter_ChapterListV4;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.activity.BaseActivity;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.app.ActivityUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Activity_CeShiScroll extends BaseActivity implements OnToolBarListener {

    /**
     * A null context does nothing; the Breathe transition is set only when the caller is an
     * Activity, because setActivityAnimation takes an Activity.
     */
    public static void open(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Activity_CeShiScroll.class);
            if (context instanceof Activity) {
                ActivityUtil.setActivityAnimation((Activity) context, AnimationUtil.MyAnimationType.Breathe);
            }
            context.startActivity(intent);
        }
    }

    @ViewInject(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    @ViewInject(R.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;

    @ViewInject(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;

    @ViewInject(R.id.topBar)
    public ToolCommBar topBar;

    @ViewInject(R.id.webView)
    public WebView webView;

    @ViewInject(R.id.recyclerView)
    public RecyclerView recyclerView;


    private Adapter_ChapterListV4 adapter_ceShi;

    @Override
    protected void DataInit() {
        super.DataInit();
        // RecyclerView lays out no rows without a layout manager, so it is set before the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fifteen default-constructed entries; no field of any of them is set here.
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
        // Ends any nested scroll the list has already started with its parents.
        recyclerView.stopNestedScroll();
    }

    @Override
    protected void onBind() {
        super.onBind();
        topBar.setOnToolBarListener(this);

        // verticalOffset is 0 with the app bar fully expanded and negative as it collapses, e.g.
        // -120 once 120 pixels have scrolled off.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                MLog.e("yyyyy","onOffsetChanged="+verticalOffset);
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                MLog.e("yyyyy","nestedScrollView,onOffsetChanged="+scrollY);
            }
        });
    }


    /**
     * Right toolbar events are ignored.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {

    }

    /**
     * Calls Toa with "1", then smoothScrollBy(0,1) animates a one-pixel downward scroll; when
     * there is room, the listener set in onBind logs the new scrollY.
     */
    @Override
    public void onLeftEvent(View view) {
        Toa("1");
        nestedScrollView.smoothScrollBy(0,1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceshiscroll2;
    }
}
