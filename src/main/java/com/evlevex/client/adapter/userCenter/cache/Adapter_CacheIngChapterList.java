/*
 * Lists chapters that are still downloading and turns each download's state and progress into
 * display text. Edit mode, kept in isEdit, decides whether every row shows a selection checkbox.
 * The selected flags live on the Entity_DownLoadFile objects themselves, so counting, collecting,
 * selecting all and clearing all just scan the adapter's list and then refresh the rows.
 */
package com.evlevex.client.adapter.userCenter.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evlevex.client.R;
import com.evlevex.client.model.other.download.Entity_DownLoadFile;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在缓存中的章节列表适配器，根据状态 将展示的String进行适配
 */
public class Adapter_CacheIngChapterList extends BaseRecycleAdapter<Entity_DownLoadFile> {

    public Adapter_CacheIngChapterList(Context context, List<Entity_DownLoadFile> list) {
        super(context, list);
    }

    /**
     * Shared by every row; change it through setEdit so that the rows are rebound.
     */
    protected boolean isEdit;

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_DownLoadFile data, RViewHold holder) {
        String fileSize = null;
        String speed = data.getDownloadEntity().getConvertSpeed();
        int state = data.getDownloadEntity().getState();
        String convertFileSize = data.getDownloadEntity().getConvertFileSize();
        // Uses the download's own converted size once it reports a nonzero file size; otherwise it
        // falls back to the entity's stored byte count converted to MB.
        if (data.getDownloadEntity().getFileSize() != 0)
            fileSize = TextUtils.isEmpty(convertFileSize) ? "" : convertFileSize.toUpperCase();
        else
            fileSize = FileUtil.byteToMB(data.getFileSize());

        // Chapter indexes are zero-based, so index 0 is passed to AppUtil.getD as 1. State 2 shows
        // the pause icon and leaves the speed text unselected.
        holder.setText(R.id.tv_TopDownTitle, data.getChapterTitle() + "  第" + AppUtil.getD(data.getChapterIndex() + 1) + "节")
                .setText(R.id.tv_TopDownSpeed, TextUtils.isEmpty(speed) ? "" : speed.toUpperCase())
                .setProgressBarByProgress(R.id.pb_DownProgress, data.getDownloadEntity().getPercent())
                .setText(R.id.tv_TopDownSize, FileUtil.byteToMB(data.getDownloadEntity().getCurrentProgress()))
                .setText(R.id.tv_TopDownAllSize, "/" + fileSize)
                .setViewVisbleByGone(R.id.cb_SelectEdit, isEdit)
                .setViewVisbleByGone(R.id.iv_PauseStatus, state == 2)
                .setCheckBoxChecked(R.id.cb_SelectEdit, data.isSelect())
                .setSelect(R.id.tv_TopDownSpeed, state != 2).setImageViewUrl(R.id.riv_DownBg, data.getChapterBg());

        // 0 失败, 3 等待, 4 下载中, 5 启动中, 其余都显示为已暂停
        switch (state) {
            // Runs after the chained setters and always replaces the speed text, since the default
            // branch covers every state not listed.
            case 0:
                holder.setText(R.id.tv_TopDownSpeed, "下载失败");
                break;
            case 4:
                holder.setText(R.id.tv_TopDownSpeed, TextUtils.isEmpty(speed) ? "" : speed.toUpperCase());
                break;
            case 3:
                holder.setText(R.id.tv_TopDownSpeed, "等待缓存");
                break;
            case 5:
                holder.setText(R.id.tv_TopDownSpeed, "正在启动");
                break;
            default:
                holder.setText(R.id.tv_TopDownSpeed, "已暂停");
                break;
        }

    }

    @Override
    protected int getItemVieRes(int ItemType) {
        return R.layout.adapter_cache_ing_chapter_list;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Rebinding all rows is needed because every visible row's checkbox visibility depends on this
     * flag.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }


    /**
     * Returns 0 when the list is null or nothing is selected.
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

    /**
     * Builds a new list on each call, holding the same selected entity objects rather than copies.
     */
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
     * Toggles one row's selection and refreshes only that row; an index outside 0 to
     * getItemCount() - 1 is ignored.
     */
    public void setSelectByIndex(int index) {
        if (index > -1 && index < getItemCount()) {
            getItem(index).setSelect(!getItem(index).isSelect());
            notifyItemChanged(index);
        }
    }

    public void cancleAllSelect() {
        if (_list != null) {
            for (Entity_DownLoadFile fileEntity : _list) {
                fileEntity.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }
}
