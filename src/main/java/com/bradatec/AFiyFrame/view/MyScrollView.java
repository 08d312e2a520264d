/*
 * ScrollView that passes raw touch events and a one-time reached-bottom signal to a single
 * MyScrollViewListener, and sends every scroll change to a list of OnScrollChangeListenerx
 * callbacks. The list is created in the constructor, so callbacks can be added before the first
 * layout.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyScrollView extends ScrollView {
    protected View childView;
    protected MyScrollViewListener myScrollViewListener;
    private int _calCount;

    public void setMyScrollViewListener(MyScrollViewListener myScrollViewListener) {
        this.myScrollViewListener = myScrollViewListener;
    }

    public MyScrollView(Context paramContext) {
        super(paramContext);
        initView();
    }

    public MyScrollView(Context paramContext,
                        AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView();
    }

    public MyScrollView(Context paramContext,
                        AttributeSet paramAttributeSet, int defStyleAttr) {
        super(paramContext, paramAttributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        this.childView = getChildAt(0);
        mEvent = new ArrayList<>();

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The listener sees each event before scrolling handles it, including events from
        // subclasses that call through to this method.
        if (myScrollViewListener != null) myScrollViewListener.onMyScroll(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View localView = getChildAt(0);
        // The bottom is reached when the visible height plus the scroll offset equals the child's
        // height: 800 + 1200 == 2000 fires srollToBottom once, later calls at 1200 only count up,
        // and any other offset resets the count so the next arrival fires again.
        if (getHeight() + getScrollY() == localView.getHeight()) {
            _calCount++;
            if (_calCount == 1) {
                if (myScrollViewListener != null) myScrollViewListener.srollToBottom();
            }
        } else {
            _calCount = 0;
        }
        if (mEvent != null && mEvent.size() > 0) {
            int i = 0;
            // Null entries are removed in place without advancing the index, so the next entry
            // slides into slot i; the loop ends when i reaches the shrinking size.
            while (true) {
                OnScrollChangeListenerx change = mEvent.get(i);
                if (null != change) {
                    change.onScrollChange(this, l, t, oldl, oldt);
                    i++;
                } else {
                    mEvent.remove(i);
                }
                if (i >= mEvent.size()) {
                    break;
                }
            }
        }
    }

    List<OnScrollChangeListenerx> mEvent;

    public void addOnScrollChangeListenerx(OnScrollChangeListenerx x) {
        if (x != null) {
            mEvent.add(x);
        }
    }

    public void removeOnScrollChangeListenerx(OnScrollChangeListenerx x) {
        if (x != null) {
            mEvent.remove(x);
        }
    }

    public interface OnScrollChangeListenerx {
        void onScrollChange(View v, int scrollX, int scrollY,
                            int oldScrollX, int oldScrollY);
    }

    public interface MyScrollViewListener {
        public void onMyScroll(MotionEvent event);

        public void srollToBottom();
    }
}
