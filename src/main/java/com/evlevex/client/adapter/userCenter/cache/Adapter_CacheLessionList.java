/*
 * Lists cached lessons, showing each lesson's title, cover, chapter count and total size. In edit
 * mode, held in isEdit, every row shows a checkbox bound to the lesson's own selected flag. The
 * selection helpers count, collect, set or clear those flags across the adapter's list.
 */
package com.evlevex.client.adapter.userCenter.cache;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.other.download.Entity_DownLession;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class Adapter_CacheLessionList extends BaseRecycleAdapter<Entity_DownLession> {

    public Adapter_CacheLessionList(Context context, List<Entity_DownLession> list) {
        super(context, list);
    }

    protected boolean isEdit;

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_DownLession data, RViewHold holder) {
        // The info line joins the chapter count and the size, so 3 chapters give "3节  " followed
        // by FileUtil.byteToMB of getAllFileSize().
        holder.setText(R.id.tv_LessionTitle, data.getLessionTitle())
                .setImageViewUrl(R.id.iv_LessionBg, data.getLessionBg())
                .setViewVisbleByGone(R.id.cb_SelectLessionEdit, isEdit)
                .setCheckBoxChecked(R.id.cb_SelectLessionEdit, data.isSelect())
                .setText(R.id.tv_CacheInfo, data.getChapterListNum() + "节  " + FileUtil.byteToMB(data.getAllFileSize()));
    }

    @Override
    protected int getItemVieRes(int ItemType) {
        return R.layout.adapter_cache_lession_list;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Calls notifyDataSetChanged so every visible row rebinds its checkbox visibility.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public int getSelectNumber() {
        int num = 0;
        if (_list != null) {
            for (Entity_DownLession lession : _list) {
                if (lession.isSelect())
                    num += 1;
            }
        }
        return num;
    }

    /**
     * Returns a fresh list holding the selected lessons themselves; it is empty when the list is
     * null or none are selected.
     */
    public List<Entity_DownLession> getSelectDelList() {
        List<Entity_DownLession> list = new ArrayList<>();
        if (_list != null) {
            for (Entity_DownLession lession : _list) {
                if (lession.isSelect())
                    list.add(lession);
            }
        }
        return list;
    }

    /**
     * Does nothing, not even a refresh, when the list is null.
     */
    public void setAllSelect() {
        if (_list != null) {
            for (Entity_DownLession lession : _list) {
                lession.setSelect(true);
            }
            notifyDataSetChanged();
        }
    }


    public void cancleAllSelect() {
        if (_list != null) {
            for (Entity_DownLession lession : _list) {
                lession.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }
}
