/*
 * Shows user tags as rows that can each be toggled on or off, reports how many are selected after
 * each toggle, and joins the selected tag ids into a comma-separated string. The selection flag
 * lives on each Entity_UserTag in the data list, not in the views. clickItemSelect writes that
 * flag, and ViewByDataUp and getSelectTags both read it. A rebind or a later query therefore sees
 * the same state the user toggled.
 */
package com.evlevex.client.adapter.home;

import android.content.Context;

import com.evlevex.client.R;
import com.bradatec.AFiyFrame.comm.user.Entity_UserTag;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.List;

public class Adapter_SelectTag extends BaseRecycleAdapter<Entity_UserTag> {

    public Adapter_SelectTag(Context context, List<Entity_UserTag> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_selecttab;
    }

    @Override
    protected void ViewByDataUp(int pos, int type, Entity_UserTag itemData, RViewHold rViewHold) {
        // One isSelect flag sets the selected state of both the background frame and the check
        // icon, so the two agree for every bound row.
        rViewHold.setSelect(R.id.rfl_SelectBg, itemData.isSelect())
                .setSelect(R.id.iv_IsSelect, itemData.isSelect())
                .setImageViewUrl(R.id.riv_TagBg, itemData.getCover_url())
                .setText(R.id.tv_TagName, itemData.getName());
    }


    public void clickItemSelect(int position) {
        // Positions at or past the item count are ignored, and no listener call is made for them.
        if (getItemCount() > 0 && position < getItemCount()) {
            getItem(position).setSelect(!getItem(position).isSelect());
            notifyItemChanged(position);
            if (onTabListener != null) {
                int selectNum = 0;

                // Counts by scanning the whole list after the toggle. For example, three of five
                // tags selected gives selectNum 3, which is passed to the listener.
                for (int pos = 0; pos < getItemCount(); pos++) {
                    MLog.e("ggggg", "");
                    selectNum += (getItem(pos).isSelect() ? 1 : 0);
                }
                onTabListener.onSelectNum(this, selectNum);
            }
        }
    }

    private OnTabListener onTabListener;

    public interface OnTabListener {
        public void onSelectNum(Adapter_SelectTag adapter, int selectNum);
    }

    public void setOnTabListener(OnTabListener onTabListener) {
        this.onTabListener = onTabListener;
    }

    public String getSelectTags() {
        String tags = "";
        if (_list != null&&_list.size()>0) {
            for (int i = 0; i < getItemCount(); i++) {
                if (getItem(i).isSelect()) {
                    tags += (getItem(i).getId() + ",");
                }
            }
            // Strips the comma the loop leaves after the last id, so selected ids 4 and 9 give
            // "4,9". With nothing selected, the result stays the empty string.
            while (tags.endsWith(","))
                tags = tags.substring(0,tags.length()-1);
        }
        return tags;
    }
}
