/*
 * Shows chapters in a cache popup, each with a cover, title and section number, plus an icon for
 * its download state or, in select mode, its checkbox state. setOpenSelect switches select mode
 * and checks every chapter when turning it on. updateAllDownloadStatue clears each chapter's
 * download entity and redraws every row.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.widget.ImageView;

import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.List;

public class Adapter_Pop_CacheList extends BaseRecycleAdapter<Entity_Chapter> {

    protected boolean openSelect;

    public Adapter_Pop_CacheList(Context context, List<Entity_Chapter> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int pos, int viewType, Entity_Chapter item, RViewHold holdView) {
        int downloadStatus = item.getDownResult();
        // The row position is written back onto the item on each bind.
        item.setIndex(pos);

        // Section labels count from 1, so pos 0 is labelled as section 1.
        holdView.setText(R.id.tv_CacheChapterTitle, item.getChapter_intro())
                .setImageViewUrl(R.id.iv_CacheChapterBg, item.getCover_img())
                .setText(R.id.tv_CacheChapterIndex, "第" + AppUtil.getD(pos + 1) + "节")
                .setSelect(R.id.tv_CacheChapterTitle, openSelect && item.isSelect())
                .setSelect(R.id.tv_CacheChapterIndex, openSelect && item.isSelect())
                .setViewVisbleByGone(R.id.iv_CacheSelect, openSelect || (downloadStatus > 0 && downloadStatus < 7));
        // Status 1 picks the completed icon and 2 to 6 the in-progress icon; any other value,
        // including 0, shows the select box, checked or not by isSelect. The icon is visible in
        // select mode or whenever the status is 1 to 6.
        ImageView iv_CacheSelect = holdView.getImageView(R.id.iv_CacheSelect);
        switch (downloadStatus) {
            case 1:
                iv_CacheSelect.setImageResource(R.mipmap.ic_download_complete);
                break;
            case 6:
            case 5:
            case 4:
            case 3:
            case 2:
                iv_CacheSelect.setImageResource(R.mipmap.ic_download_ing);
                break;
            default:
                iv_CacheSelect.setImageResource(item.isSelect() ? R.mipmap.ic_chapter_comment_select_true
                        : R.mipmap.ic_chapter_comment_select_false);
                break;
        }
    }

    public boolean isOpenSelect() {
        return openSelect;
    }

    public void setOpenSelect(boolean openSelect) {
        this.openSelect = openSelect;
        // Turning select mode off leaves each item's select flag as it is; the highlight
        // disappears only because binding also checks openSelect.
        if(openSelect&&_list!=null){
            for(Entity_Chapter item:_list){
                item.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    public void updateAllDownloadStatue() {
        if (_list == null)
            return;
        for (Entity_Chapter item : _list) {
            item.setDownloadEntity(null);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_pop_cache_list;
    }
}
