/*
 * Shows one picture URL per cell of the nested grid inside a company news row.
 */
package com.evlevex.client.adapter.userCenter.heguang;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;

import java.util.List;

public class Adapter_CompanyNewsList_PicItem extends BaseRecycleAdapter<String> {
    public Adapter_CompanyNewsList_PicItem(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int index, int type, String item, RViewHold vih) {

        vih.setImageViewUrl(R.id.riv_PicItem,item);
    }
    /**
     * Id of the article that owns these pictures, set by the outer list on each bind and read back
     * when a picture is clicked; it stays 0 until set.
     */
    private   int parentId;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    protected int getItemVieRes(int type) {
        return R.layout.adapter_companynew_onepic_item;
    }
}
