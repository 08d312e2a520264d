/*
 * Lists chapters whose download has finished, showing title, cover, play progress text and file
 * size. Edit mode in isEdit toggles every row's checkbox. Selection lives on each
 * Entity_DownLoadFile, so the helpers below read or change those flags across the adapter's list
 * and refresh the rows they affect.
 */
package com.evlevex.client.adapter.userCenter.cache;

import android.content.Context;

import com.evlevex.client.R;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class Adapter_DownCompleteChapterList extends BaseRecycleAdapter<Entity_DownLoadFile> {

    public Adapter_DownCompleteChapterList(Context context, List<Entity_DownLoadFile> list) {
        super(context, list);
    }

    protected boolean isEdit;

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_DownLoadFile data, RViewHold holder) {
        // The chapter number shown is the zero-based index plus one. The info line is the play
        // percent, two spaces, then the converted file size in upper case.
        holder.setText(R.id.tv_TopDownTitle, data.getChapterTitle() + "  第" + AppUtil.getD(data.getChapterIndex() + 1) + "节")
                .setText(R.id.tv_DownInfo, data.getPlayPercent() + "  " + data.getDownloadEntity().getConvertFileSize().toUpperCase())
                .setViewVisbleByGone(R.id.cb_SelectEdit, isEdit)
                .setCheckBoxChecked(R.id.cb_SelectEdit, data.isSelect()).setImageViewUrl(R.id.riv_DownBg, data.getChapterBg());
    }

    @Override
    protected int getItemVieRes(int ItemType) {
        return R.layout.adapter_cache_complete_chapter_list;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Triggers a full rebind, since every row's checkbox visibility depends on this flag.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Counts the selected entries; a null list counts as 0.
     */
    public int getSelectNumber() {
        int num = 0;
        if (_list != null) {
            for (Entity_DownLoadFile fileEntity : _list) {
                if (fileEntity.isSelect())
                    num += 1;
            }
        }
        return num;
    }

    public List<Entity_DownLoadFile> getSelectDelList() {
        List<Entity_DownLoadFile> list = new ArrayList<>();
        if (_list != null) {
            for (Entity_DownLoadFile fileEntity : _list) {
                if (fileEntity.isSelect())
                    list.add(fileEntity);
            }
        }
        return list;
    }

    public void setAllSelect() {
        if (_list != null) {
            for (Entity_DownLoadFile fileEntity : _list) {
                fileEntity.setSelect(true);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Flips the selection at index and refreshes only that row; indexes below 0, or at or beyond
     * getItemCount(), are ignored.
     */
    public void setSelectByIndex(int index) {
        if (index > -1 && index < getItemCount()) {
            getItem(index).setSelect(!getItem(index).isSelect());
            notifyItemChanged(index);
        }
    }

    /**
     * Clears every flag and rebinds all rows; with a null list nothing happens.
     */
    public void cancleAllSelect() {
        if (_list != null) {
            for (Entity_DownLoadFile fileEntity : _list) {
                fileEntity.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }
}
