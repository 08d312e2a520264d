/*
 * Adds an empty-state view on top of the base refresh helper. setEmptyView builds it from a shared
 * no-value layout, the setters change its text or click handler, and notifyEmptyStatus shows or
 * hides it using the count a subclass reports through getDataCount. The setters return this so
 * calls can be chained, and they do nothing until an empty view is attached to the XRefreshView.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

public abstract class GcXRefreshViewEmptyViewUtil extends GcBaseXRefreshViewUtil {

    public GcXRefreshViewEmptyViewUtil(XRefreshView xRefreshView, Context context) {
        super(xRefreshView, context);
    }

    public GcXRefreshViewEmptyViewUtil(XRefreshView xRefreshView, GcXRefreshMode gcXRefreshMode, Context context) {
        super(xRefreshView, gcXRefreshMode, context);
    }

    public GcXRefreshViewEmptyViewUtil setEmptyView() {
        // Passing -1 means no image is applied, because the overload below skips -1 and 0.
        return setEmptyView(weakReference.get().getString(R.string.str_NoValue), -1);
    }

    public GcXRefreshViewEmptyViewUtil setEmptyView(String emptyStr, int emptyImageResId) {

        if (xRefreshView != null) {
            View emptyView = AppUtil.getNoValueView(weakReference.get(), emptyStr);
            emptyView.setVisibility(View.VISIBLE);
            // Both 0 and -1 mean no image; any other value is treated as a drawable resource, and
            // the image view is made visible.
            if (emptyView != null && emptyImageResId != 0 && emptyImageResId != -1) {
                emptyView.findViewById(R.id.img).setVisibility(View.VISIBLE);
                ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(emptyImageResId);
            }
            xRefreshView.setEmptyView(emptyView);
        }

        return this;
    }


    /**
     * 抽象方法 实时获取AdpterCount
     *
     * @return
     */
    protected abstract int getDataCount();

    public GcXRefreshViewEmptyViewUtil notifyEmptyStatus() {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null
                && getDataCount() >= 0) {
            xRefreshView.enableEmptyView(getDataCount() == 0);
        }
        return this;
    }


    public GcXRefreshViewEmptyViewUtil setEmptyViewStr(String emptyStr
    ) {

        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {

            View emptyView = xRefreshView.getEmptyView();

            if (emptyStr != null && emptyView != null) {
                TextView noValueTV = (TextView) emptyView.findViewById(R.id.layout_novalue_title);
                noValueTV.setText(emptyStr);
            }

            // Re-checks visibility so the new message shows, or stays hidden, according to the
            // current data count.
            notifyEmptyStatus();
        }

        return this;
    }


    public GcXRefreshViewEmptyViewUtil setEmptyViewClick(View.OnClickListener onClickListener) {

        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View emptyView = xRefreshView.getEmptyView();
            if (emptyView != null) {
                emptyView.setOnClickListener(onClickListener);
            }
        }

        return this;
    }

    public void initEmptyView(View.OnClickListener onClickListener) {// 点击无数据界面 重新请求
        // setEmptyView must come first, because setEmptyViewClick acts only on an attached empty
        // view.
        setEmptyView().setEmptyViewClick(onClickListener);

    }

    public void setEmptyStr() {
        setEmptyViewStr(weakReference.get().getString(R.string.str_NoValue));
    }

    public void setErrorStr() {
        setEmptyViewStr(weakReference.get().getString(R.string.str_NetError));
    }


    public void setLoadingStr() {
        setEmptyViewStr(weakReference.get().getString(R.string.str_DataLoading));
    }
}
