/*
 * Combines a TitleBar and a MyRecyclerView from one inflated layout. It reads TitleBar attributes
 * from its own XML tag and passes list and listener calls through to the two children. The list
 * starts with a LinearLayoutManager and a DefaultItemAnimator, which the setters can replace, and
 * each setter returns this for chaining.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 标题列表视图
 *
 */
public class TitleRecyclerView extends LinearLayout {
    protected LayoutInflater _lif;


    //region 初始化

    public TitleRecyclerView(Context context) {
        this(context, null);
    }

    public TitleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewInit(context, attrs);
    }

    /**
     * Filled by AnnotationUtil.ViewInject inside ViewInit and null before that; both fields are
     * used right after that call.
     */
    @ViewInject(strId = "titlerRecyclerView_recyclerView")
    public MyRecyclerView recyclerView;
    @ViewInject(strId = "titlerRecyclerView_titleBar")
    public TitleBar titleBar;

    private void ViewInit(Context context, AttributeSet attrs) {
        // Sets a 40dp floor, the same height TitleBar gives its own inflated layout.
        setMinimumHeight(DisplayUtil.dip2px(getContext(), 40));
        // Null parent, so the width and height given here replace the layout root's own params.
        addView(LayoutInflater.from(context).inflate(R.layout.exview_aflyframe_titlerecyclerview, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        AnnotationUtil.ViewInject(this, true);
        // Reads TitleBar attributes from this view's own tag; because dataInit resets every field,
        // this overwrites whatever the inner bar took from its own tag, and the array is recycled
        // inside dataInit.
        titleBar.dataInit(context.obtainStyledAttributes(attrs,R.styleable.TitleBar));
        // Needed because dataInit only stores values; the inner views change only here.
        titleBar.upDataShow();
        // The default is a linear list with default item animations; setLayoutManager and
        // setItemAniamtion swap these out.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    //endregion

    //region 调用recyclerView
    public TitleRecyclerView setAdapter(RecyclerView.Adapter adapter) {
        // Delegates to the inner list, so the adapter lives on recyclerView, not on this layout.
        recyclerView.setAdapter(adapter);
        return this;
    }

    public TitleRecyclerView setItemAniamtion(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
        return this;
    }


    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public TitleRecyclerView setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
        return this;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }
    //endregion

    //region 绑定事件方法

    /**
     * 只绑定titleBar
     */
    public TitleRecyclerView  setTitleBarEvent(TitleBar.TitleBarEvent event)
    {
        // Only the title bar's more-text click is wired; the list gets no listener here.
        titleBar.setTitleBarEvent(event);
        return this;
    }
    public TitleBar.TitleBarEvent getTitleBarEvent()
    {
        return  titleBar.getTitleBarEvent();
    }
    //endregion
}
