/*
 * Links one View's background to the scroll or pull offset of a MyXScrollView. The constructor
 * registers it as a listener; each offset becomes a fraction of the scroll view's height and sets
 * the background's alpha. The color is fully opaque at or past upNum times the height. An optional
 * onXScrollEvent hears progress below that point, once on crossing it, and on every later event
 * beyond it.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import com.bradatec.AFiyFrame.view.scrollView.MyXScrollView;
import com.bradatec.AFiyFrame.view.scrollView.OnScrollChangeListenerx;

/**
 * @Description: 滚动/拉动 透明度
 *
 * 用一个View来跟滚动视图联动透明效果
 *
 */
public class ViewXSAlphaUtil implements OnScrollChangeListenerx{
    protected View mShowView;
    protected int mColor;
    /**
     * Color split into RGB once, so each event only computes a new alpha.
     */
    protected int rgb[] = new int[3];
    protected Double mDouble;
    protected boolean IsState=false;
    protected onXScrollEvent mEvent;
    protected AbsListView mBindView;

    public ViewXSAlphaUtil(View showView, MyXScrollView scrollView, int color, Double upNum) {
        mShowView = showView;
        mColor = color;
        mDouble = upNum;
        scrollView.addOnScrollChangeListenerx(this);
        rgb[0] = Color.red(mColor);
        rgb[1] = Color.green(mColor);
        rgb[2] = Color.blue(mColor);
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

    protected void _listview_pross(View viewList, View showView, int scrollHeight, Double upNum) {
        int height = viewList.getHeight();
        // Example: offset 120 in a 480-high view gives 0.25, alpha (int)(0.25 * 255) = 63.
        float tempA = (float) scrollHeight / height;
        // With upNum 0.5 and height 480, full opacity starts at 240; falling back below resets
        // IsState so ShowAllOk can fire again.
        if (scrollHeight < height * upNum) {
            if(IsState)
                IsState=false;
            if(mEvent!=null){
                mEvent.ShowPross(viewList,tempA,scrollHeight);
            }
            // At zero or negative offset the background is left as it was.
            if (tempA > 0) {
                showView.setBackgroundColor(Color.argb((int) (tempA * 255), rgb[0], rgb[1], rgb[2]));
            }
        } else {
            if(mEvent!=null){
                // ShowAllOk is sent once each time the threshold is passed; later events past it
                // go to ShowAllPross.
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
    public void setScrollEvent(onXScrollEvent scrollEvent){
        mEvent=scrollEvent;
    }
    public interface onXScrollEvent{
        public void ShowPross(View scrollView,double pross,double height);
        public void ShowAllOk(View scrollView);
        public void ShowAllPross(View scrollView,double pross,double height);
    }
}
