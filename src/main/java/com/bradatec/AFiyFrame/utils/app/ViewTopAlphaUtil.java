/*
 * Fades a View's background color in as a list or scroll view scrolls, turning at a threshold of
 * upNum times the scrolled view's height. The list constructor listens through
 * AbsListView.OnScrollListener, the other through MyScrollView's change listener. List events get
 * a pixel offset from getListviewScrollY; scroll-view events carry their own. Both _listview_pross
 * overloads then set the alpha and notify onScrollEvent: progress below the threshold, once when
 * crossed, and each later scroll beyond it.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.bradatec.AFiyFrame.view.MyListView;
import com.bradatec.AFiyFrame.view.MyScrollView;

/**
 * @Description: 滚动透明度
 *
 * 用一个View来跟ListView联动透明效果
 *
 */
public class ViewTopAlphaUtil implements AbsListView.OnScrollListener,MyScrollView.OnScrollChangeListenerx {
    protected AbsListView mBindView;
    protected View mShowView;
    protected int mColor;
    /**
     * Color split into RGB once, so each event only computes a new alpha.
     */
    protected int rgb[] = new int[3];
    protected Double mDouble;
    protected boolean IsState=false;
    protected onScrollEvent mEvent;
    public ViewTopAlphaUtil(View showView, AbsListView bindListView, int color, Double upNum) {
        mBindView = bindListView;
        mShowView = showView;
        mColor = color;
        mDouble = upNum;
        // A MyListView takes addOnScrollListener; any other list uses setOnScrollListener, which
        // replaces a listener already set there.
        if(mBindView instanceof MyListView) {
            ((MyListView) mBindView).addOnScrollListener(this);
        }else{
            mBindView.setOnScrollListener(this);
        }
        rgb[0] = Color.red(mColor);
        rgb[1] = Color.green(mColor);
        rgb[2] = Color.blue(mColor);
    }
    public ViewTopAlphaUtil(View showView, MyScrollView scrollView, int color, Double upNum) {
        // With no list bound, this instance is driven only through onScrollChange.
        mBindView = null;
        mShowView = showView;
        mColor = color;
        mDouble = upNum;
        scrollView.addOnScrollChangeListenerx(this);
        rgb[0] = Color.red(mColor);
        rgb[1] = Color.green(mColor);
        rgb[2] = Color.blue(mColor);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The callback's arguments go unused; the offset is recomputed from mBindView.
        _listview_pross(mBindView, mShowView, mDouble);

    }

    protected int getListviewScrollY(AbsListView absListView){
        // With no child, as in an empty list, the offset is 0.
        View childView = absListView.getChildAt(0);
        if (childView== null) {
            return 0;
        }
        int firstVisiblePosition = absListView.getFirstVisiblePosition();
        // Treats every row as the first visible child's height. Example: position 3, rows 100
        // high, child top -40 gives 40 + 300 = 340.
        return -childView.getTop() + firstVisiblePosition * childView.getHeight();
    }
    public int getHeight(View view) {
        // An unmeasured view is measured with unspecified size so a height is available before
        // layout.
        if (view != null && view.getMeasuredHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return view != null ? view.getMeasuredHeight() : 0;
    }

    @Override
    public void onScrollChange(View scrollView, int l, int tempScrollY, int oldl, int oldt) {
        _listview_pross(scrollView,mShowView, tempScrollY, mDouble);
    }

    protected void _listview_pross(AbsListView viewList, View showView, Double upNum) {
        int scrollHeight=getListviewScrollY(viewList);
        int height = viewList.getHeight();
        // Example: offset 340 in a 680-high list gives 0.5, alpha (int)(0.5 * 255) = 127.
        float tempA = (float) scrollHeight / height;
        // Falling back below the threshold resets IsState, so the next crossing fires ShowAllOk
        // again.
        if (scrollHeight < height * upNum) {
            if(IsState)
                IsState=false;
            if(mEvent!=null){
                mEvent.ShowPross(viewList,tempA,scrollHeight);
            }
            if (tempA > 0) {
                showView.setBackgroundColor(Color.argb((int) (tempA * 255), rgb[0], rgb[1], rgb[2]));
            }
        } else {
            if(mEvent!=null){
                // ShowAllOk fires on the first event past the threshold; later events there go to
                // ShowAllPross.
                if(!IsState) {
                    IsState = true;
                    mEvent.ShowAllOk(viewList);
                }else{
                    mEvent.ShowAllPross(viewList,tempA,scrollHeight);
                }
            }
            showView.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
        }
    }
    /**
     * Scroll-view path: the offset arrives with the event, so no row arithmetic is needed; the
     * threshold and alpha rules match the list overload.
     */
    protected void _listview_pross(View viewList, View showView, int scrollHeight, Double upNum) {
        int height = viewList.getHeight();
        float tempA = (float) scrollHeight / height;
        if (scrollHeight < height * upNum) {
            if(IsState)
                IsState=false;
            if(mEvent!=null){
                mEvent.ShowPross(viewList,tempA,scrollHeight);
            }
            // At zero or negative scroll the background is left as it was.
            if (tempA > 0) {
                showView.setBackgroundColor(Color.argb((int) (tempA * 255), rgb[0], rgb[1], rgb[2]));
            }
        } else {
            if(mEvent!=null){
                if(!IsState) {
                    IsState = true;
                    mEvent.ShowAllOk(viewList);
                }else{
                    mEvent.ShowAllPross(viewList,tempA,scrollHeight);
                }
            }
            showView.setBackgroundColor(Color.argb(255, rgb[0], rgb[1], rgb[2]));
        }
    }
    public boolean getShowAllState(){
        return IsState;
    }
    public void setScrollEvent(onScrollEvent scrollEvent){
        mEvent=scrollEvent;
    }
    public interface onScrollEvent{
        public void ShowPross(View scrollView,double pross,double height);
        public void ShowAllOk(View scrollView);
        public void ShowAllPross(View scrollView,double pross,double height);
    }
}
