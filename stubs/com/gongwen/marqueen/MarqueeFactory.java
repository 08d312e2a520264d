package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for MarqueeView's item factory: holds the data and builds one item view per entry
 * through generateMarqueeItemView.
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    protected List<E> datas = new ArrayList<>();
    protected List<T> mViews = new ArrayList<>();
    private Runnable onDataChanged;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        this.datas = datas == null ? new ArrayList<E>() : new ArrayList<>(datas);
        mViews = new ArrayList<>();
        for (E data : this.datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (onDataChanged != null) onDataChanged.run();
    }

    public List<E> getData() {
        return datas;
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
