/*
 * Lists chapters in a popup and marks the one currently playing. initPlayStatus finds the row
 * whose id matches the given unique value, stores its position in index together with the play
 * flag, then redraws every row. ViewByDataUp compares each row with index to pick the playing or
 * play icon, loaded through Glide. itemToRead marks a row as read using the read label last seen
 * on a bound item.
 */
package com.evlevex.client.adapter.classDetail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Chapter;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.List;

public class Adapter_PopDayClass extends BaseRecycleAdapter<Entity_Chapter> {
    /**
     * Position of the row matching the playing item, or -1 when no row matches.
     */
    private int index = -1;
    protected boolean musicStatusIsPlaying;
    /**
     * Label applied by itemToRead; it starts as the built-in read text and is replaced by the read
     * label of any read item that gets bound.
     */
    protected String readExp = "已读";

    public Adapter_PopDayClass(Context context, List<Entity_Chapter> list) {
        super(context, list);
    }

    @Override
    protected void ViewByDataUp(int pos, int viewType, Entity_Chapter item, RViewHold holdView) {
        // Only the matched row can show the playing state, and only while musicStatusIsPlaying is
        // true: with index 2 and playing, row 2 gets the playing icon and a selected title, and
        // every other row gets the play icon.
        boolean open = index == pos;

        if (item.getIs_read() == 1) {
            readExp = item.getIs_read_exp();
        }
        holdView.setImageViewUrl(R.id.iv_CoverImg, item.getCover_img())
                .setText(R.id.tv_LessionName, item.getLesson_name())
                .setText(R.id.tv_LessionReadExp, item.getIs_read_exp())
                .setText(R.id.tv_LessionReadNum, item.getNums_exp())
                .setViewVisbleByGone(R.id.tv_LessionReadExp, item.getIs_read() == 1)
                .setSelect(R.id.tv_LessionName, open && musicStatusIsPlaying)
                .setText(R.id.tv_LessionDate, item.getCreate_time_intro());
        if (open) {
            MLog.d("ddddd", "pos=" + pos + "@musicStatusIsPlaying=" + musicStatusIsPlaying);
        }
        ImageView ivPlayStatus = holdView.getImageView(R.id.iv_PlayStatus);
        if (open) {
            if (musicStatusIsPlaying) {
                setImgUrlByGlide(ivPlayStatus, R.mipmap.ic_playing_white);
            } else {
                setImgUrlByGlide(ivPlayStatus, R.mipmap.ic_dayclass_new_play_white);
            }
        } else {
            setImgUrlByGlide(ivPlayStatus, R.mipmap.ic_dayclass_new_play_white);
        }
    }

    /**
     * Loads a drawable resource through Glide with centre crop and resource disk caching; any
     * exception is caught and dropped, so a failed load does not interrupt binding.
     */
    public static void setImgUrlByGlide(ImageView imgView, int resId) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.NORMAL);
            Glide.with(imgView.getContext())
                    .load(resId)
                    .apply(requestOptions)
                    .into(imgView);
        } catch (Exception e) {

        }
    }

    /**
     * The play flag is stored before the lookup so that it applies even when no row matches. An
     * empty id or an empty list resets index to -1; otherwise the first row with an equal id wins.
     */
    public void initPlayStatus(String unique, boolean musicStatusIsPlaying) {
        List<Entity_Chapter> list = getList();
        this.musicStatusIsPlaying = musicStatusIsPlaying;
        if (TextUtils.isEmpty(unique) || list == null || list.size() == 0) {
            index = -1;
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (unique.equals(list.get(i).getId())) {
                index = i;
                notifyDataSetChanged();
                return;
            }
        }
        index = -1;
        notifyDataSetChanged();
    }

    /**
     * 标记已读
     */
    public void itemToRead(int position) {
        // Positions at or beyond the item count are ignored.
        if (position < getItemCount()) {
            getItem(position).setReadState(this.readExp);
            notifyItemChanged(position);
        }
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_popdayclass;
    }
}
