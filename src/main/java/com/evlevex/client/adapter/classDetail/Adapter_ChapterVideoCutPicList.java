/*
 * Deprecated adapter over a list of strings. It inflates the label list layout but binds nothing,
 * so every row shows the layout's default content.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

@Deprecated
public class Adapter_ChapterVideoCutPicList extends BaseRecycleAdapter<String> {

    public Adapter_ChapterVideoCutPicList(Context context, List<String> holds) {
        super(context, holds);
    }

    @Override
    protected void ViewByDataUp(int position, int vieType,String o, RViewHold viewHold) {

    }

    @Override
    protected int getItemVieRes(int i) {
        return R.layout.adapter_classdetail_labellist;
    }
}
