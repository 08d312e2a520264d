/*
 * Lists lesson chapters with cover, name, read note, read count and date, and marks the chapter
 * that matches the current audio track. initPlayStatus finds the track id in the list, stores its
 * index and the playing flag, then refreshes every row. ViewByDataUp compares each position with
 * that index to select the play icon and name and to choose the status image. Clicks on the share
 * and play areas go to the adapter itself as listener. itemToRead marks a row as read using
 * readExp.
 */
package com.evlevex.client.adapter.home.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.List;

public class Adapter_DayClass extends BaseRecycleAdapter<Entity_Chapter> {

    public Adapter_DayClass(Context context, List<Entity_Chapter> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_dayclass;
    }


    /**
     * Position of the chapter matching the current track, or -1 when none matches.
     */
    private int index = -1;
    protected boolean musicStatusIsPlaying;
    /**
     * Text that itemToRead writes into an item. It starts as the default and is replaced by the
     * read text of any bound row whose is_read is 1.
     */
    protected String readExp="已读";

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Chapter itemData, RViewHold vhHold) {
        boolean isCurrent = index == position;
        // Depends on bind order: readExp ends up holding the read text of the last read row that
        // was bound.
        if(1==itemData.getIs_read())
            readExp=itemData.getIs_read_exp();
        vhHold.setImageViewUrl(R.id.iv_CoverImg,itemData.getCover_img())
                .setText(R.id.tv_LessionName,itemData.getLesson_name())
                .setText(R.id.tv_LessionReadExp,itemData.getIs_read_exp())
                .setText(R.id.tv_LessionReadNum,itemData.getNums_exp())
                .setViewVisbleByGone(R.id.tv_LessionReadExp,1==itemData.getIs_read())
                .setSelect(R.id.iv_Play,isCurrent&&musicStatusIsPlaying)
                .setSelect(R.id.tv_LessionName,isCurrent&&musicStatusIsPlaying)
                .setViewOnlickEvent(R.id.fl_Share, this)
                .setViewOnlickEvent(R.id.fl_Play, this)
                .setText(R.id.tv_LessionDate,itemData.getCreate_time_intro());

        if(isCurrent)
            MLog.d("ddddd","pos="+position+"@musicStatusIsPlaying="+musicStatusIsPlaying);

        ImageView ivPlayStatus = vhHold.getImageView(R.id.iv_PlayStatus);
        // Only the current row shows the playing icon, and only while musicStatusIsPlaying is
        // true. A paused current row and all other rows get the plain play icon. Every branch sets
        // an image, so a recycled view never keeps an old status icon.
        if (isCurrent) {
            if (musicStatusIsPlaying) {
                setImgUrlByGlide(ivPlayStatus, R.mipmap.ic_playing_white);
            } else {
                setImgUrlByGlide(ivPlayStatus, R.mipmap.ic_dayclass_new_play_white);
            }
        } else {
            setImgUrlByGlide(ivPlayStatus, R.mipmap.ic_dayclass_new_play_white);
        }

        int margin = DisplayUtil.dip2px(getContext(), isCurrent ? 1.0f : 0f);
    }
    /**
     * Loads a drawable resource id through Glide with centre crop, resource disk caching and
     * normal priority. Any exception thrown while building the request is swallowed.
     */
    public static void setImgUrlByGlide(ImageView imageView, int img) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(com.bumptech.glide.Priority.NORMAL);
            Glide.with(imageView.getContext()).load(img)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
        }
    }
    /**
     * Converts both dp values to pixels and writes them into the text view's existing layout
     * params. The cast requires those params to be FrameLayout.LayoutParams.
     */
    private void setMargin(TextView tv, int margin, int top) {
        FrameLayout.LayoutParams flayParams = (FrameLayout.LayoutParams) tv
                .getLayoutParams();
        flayParams.leftMargin = DisplayUtil.dip2px(getContext(), margin);
        flayParams.topMargin = DisplayUtil.dip2px(getContext(), top);
    }

    /**
     * The playing flag is stored before the lookup, so it is kept even when no row matches. An
     * empty id or empty list resets index to -1; otherwise the first chapter with an equal id
     * wins. For example, the id of the third chapter sets index 2, and the full refresh rebinds
     * both the old and the new current rows.
     */
    public void initPlayStatus(String id,boolean musicStatusIsPlaying) {
        List<Entity_Chapter> list = getList();
        this.musicStatusIsPlaying = musicStatusIsPlaying;
        if (TextUtils.isEmpty(id) || (null == list || list.size() == 0)) {
            index = -1;
            notifyDataSetChanged();
            return;
        }
        int max = list.size();
        for (int i = 0; i < max; i++) {
            if (id.equals(list.get(i).getId())) {
                index = i;//音乐播放的位置
                notifyDataSetChanged();
                return;
            }
        }
        index = -1;
        notifyDataSetChanged();
    }
    /**
     * Copies readExp into the item and rebinds only that row. Positions at or past the item count
     * are ignored.
     */
    public void itemToRead(int position) {
        if(position<getItemCount()){
            getItem(position).setReadState(readExp);
            notifyItemChanged(position);
        }
    }

}
