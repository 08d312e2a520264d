/*
 * An entity that holds an empty-view display mode for a list adapter, along with a static factory
 * for a default empty view.
 */
package com.bradatec.AFiyFrame.comm.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bradatec.AFiyFrame.base.entity.MyBaseEntity;

public class RecycleAdapterConfig extends MyBaseEntity {
    public EmptyViweType emptyViweTyoe;


    public enum EmptyViweType {
        onlyShowEmptyView,
        AllShow,
    }


    /**
     * Always returns null, whatever context and inflater are passed.
     */
    public static View getDefalutEmptyViwe(Context mContext, LayoutInflater mInflater) {
        return null;
    }

}
