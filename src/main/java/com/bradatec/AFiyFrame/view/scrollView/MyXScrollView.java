/*
 * An XScrollView that sends every scroll change to a list of offset listeners, which are added and
 * removed through the public methods.
 */
package com.bradatec.AFiyFrame.view.scrollView;

import android.content.Context;
import android.util.AttributeSet;

import com.andview.refreshview.XScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyXScrollView extends XScrollView {
	List<OnScrollChangeListenerx> mEvent;
	
	public MyXScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyXScrollView(Context context) {
		super(context);
		initView();
	}
	
	private void initView(){
		mEvent = new ArrayList<OnScrollChangeListenerx>();
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            // notify all listeners, dropping null entries
            if (mEvent!=null&&mEvent.size()>0){
            	int n=0;
				do{
					OnScrollChangeListenerx oscl=mEvent.get(n);
					if (oscl!=null){
						oscl.onScrollChange(this, l, t, oldl, oldt);
						n++;
					}else{
						// n is not advanced here, because the next entry shifts into slot n: for
						// [a, null, b], a is called, null is removed, and then b is called at
						// index 1.
						mEvent.remove(n);
					}
				}while(n<mEvent.size());
            }
    }
    
    public void addOnScrollChangeListenerx(OnScrollChangeListenerx event) {
		if (event!=null)
            mEvent.add(event);
    }
	
    public void removeOnScrollChangeListenerx(OnScrollChangeListenerx event) {
		if (event!=null)
            mEvent.remove(event);
    }
}
