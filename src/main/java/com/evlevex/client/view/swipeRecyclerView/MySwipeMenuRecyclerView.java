/*
 * A list view with a swipe menu. Every constructor installs the shared right-side menu through
 * RecyclerUtil and registers a handler for taps on menu items. A tap first closes the open menu,
 * then passes the row position to the RecyclerDelListener, if one has been set.
 */
package com.evlevex.client.view.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;

import com.evlevex.client.view.recyclerview.OnItemMenuClickListener;
import com.evlevex.client.view.recyclerview.SwipeMenuBridge;
import com.evlevex.client.view.recyclerview.SwipeRecyclerView;

public class MySwipeMenuRecyclerView extends SwipeRecyclerView {

    /**
     * 侧滑点击删除
     */
    protected RecyclerDelListener recyclerDelListener;

    public void setRecyclerDelListener(RecyclerDelListener recyclerDelListener) {
        this.recyclerDelListener = recyclerDelListener;
    }

    public MySwipeMenuRecyclerView(Context context) {
        super(context);
        init();
    }

    public MySwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        RecyclerUtil.initRecycler(this, getContext());

        //点击侧滑回调
        setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                // The menu closes whether or not a listener is set. With a null listener, a tap
                // only closes the menu.
                if (null != recyclerDelListener) recyclerDelListener.onDel(MySwipeMenuRecyclerView.this, position);
            }
        });
    }
}
