/*
 * Lists daily lessons with a date label, lesson name and a day-or-night marker, and finds lessons
 * by id for audio playback. findMusicPosById returns the first index whose id matches.
 * initPlayStatus stores that index only while music is playing, then refreshes every row. The play
 * area click goes to the adapter as listener.
 */
package com.evlevex.client.adapter.home.main;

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

import java.util.List;

public class Adapter_HomeDayClass extends BaseRecycleAdapter<Entity_Chapter> {


    public Adapter_HomeDayClass(Context context, List<Entity_Chapter> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_homedayclass;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Chapter itemData, RViewHold vhHold) {
        // The day-or-night icon is selected when the value is 1 and unselected for any other
        // value.
        vhHold.setText(R.id.tv_LessionDateNum,itemData.getCreate_time_exp())
                .setText(R.id.tv_LessionName,itemData.getLesson_name())
                .setSelect(R.id.iv_DayNight,1==itemData.getDay_or_night())
                .setViewOnlickEvent(R.id.fl_Play,this);
    }

    /**
     * Returns -1 for an empty id, a null or empty list, or no match. Otherwise returns the first
     * matching position, for example 0 when the first chapter has that id.
     */
    public int findMusicPosById(String id) {
        int temp = -1;
        if (TextUtils.isEmpty(id))
            return temp;
        List<Entity_Chapter> list = getList();
        if (null == list || list.size() == 0)
            return temp;
        int max = list.size();
        for (int i = 0; i < max; i++) {
            if (id.equals(list.get(i).getId())) {
                temp = i;
                break;
            }
        }
        return temp;
    }

    /**
     * Position recorded by initPlayStatus, or -1 when nothing is recorded.
     */
    private int index = -1;

    /**
     * Loads a drawable resource id through Glide with centre crop, resource disk caching and
     * normal priority. Any exception is caught and ignored.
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
     * Unlike findMusicPosById, a paused state also resets index to -1, so only a playing track can
     * set a position. Every path ends with a full refresh.
     */
    public void initPlayStatus(String id, boolean musicStatusIsPlaying) {
        List<Entity_Chapter> list = getList();
        if (TextUtils.isEmpty(id) || (null == list || list.size() == 0 || !musicStatusIsPlaying)) {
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


}
