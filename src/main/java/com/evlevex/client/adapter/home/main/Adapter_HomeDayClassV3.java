/*
 * Lists daily lessons and highlights the one matching the playing track by selecting its
 * study-state icon, play icon, divider line and name. initPlayStatus records the index of the
 * first chapter with the given id while isPlaying is true, and -1 otherwise, then refreshes every
 * row. ViewByDataUp compares each position with that index. findMusicPosById does the same lookup
 * without the playing check and without changing any state. The play area click goes to the
 * adapter as listener.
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

public class Adapter_HomeDayClassV3 extends BaseRecycleAdapter<Entity_Chapter> {


    public Adapter_HomeDayClassV3(Context context, List<Entity_Chapter> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return R.layout.adapter_homedayclass_v3;
    }

    @Override
    protected void ViewByDataUp(int position, int viewType, Entity_Chapter itemData, RViewHold vhHold) {
        boolean selected = index == position;

        // The study-state image uses selector_image_wandu when day_or_night is 1 and
        // selector_image_zaodu otherwise. The selected flag set above then chooses the state
        // within that selector.
        vhHold.setText(R.id.tv_LessionName, itemData.getLesson_name())
                .setSelect(R.id.iv_StudyState, selected)
                .setSelect(R.id.iv_PlayIcon, selected)
                .setSelect(R.id.viewLine, selected)
                .setSelect(R.id.tv_LessionName, selected)
                .setImageViewSrcRes(R.id.iv_StudyState, 1 == itemData.getDay_or_night() ? R.drawable.selector_image_wandu : R.drawable.selector_image_zaodu)
                .setViewOnlickEvent(R.id.fl_Play, this);
    }


    /**
     * A value of -1 means no row is highlighted.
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

    public void initPlayStatus(String id, boolean isPlaying) {
        List<Entity_Chapter> list = getList();
        // Resets index to -1 when the id is empty, the list is null or empty, the track is paused,
        // or no chapter matches. For example, a paused track clears the highlight even when its id
        // is in the list.
        if (!TextUtils.isEmpty(id) && (null != list && list.size() != 0 && isPlaying)) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    index = i;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
        index = -1;
        notifyDataSetChanged();
    }

    /**
     * Lookup only: returns the first matching position or -1, and leaves index and the rows
     * unchanged.
     */
    public int findMusicPosById(String id) {
        if (!TextUtils.isEmpty(id) && null != getList() && getList().size() != 0) {
            List<Entity_Chapter> list = getList();
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
