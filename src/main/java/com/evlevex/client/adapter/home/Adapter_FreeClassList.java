/*
 * Lists free classes as numbered rows showing each intro and duration, and highlights the row
 * whose video is current. initPlayStatus sets the shared playingIndex and musicStatusIsPlaying
 * from a video id and a play flag, then redraws all rows. Binding gives the current row a darker
 * shadow with 1dp elevation and shows its play icon only while musicStatusIsPlaying is true. Other
 * rows get a lighter, flat shadow.
 */
package com.evlevex.client.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlevex.client.R;
import com.evlevex.client.model.teacher.Entity_Class;
import com.evlevex.client.view.ShadowDrawable;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.List;

//免费课列表--从老师那边拿到的数据
public class Adapter_FreeClassList extends BaseRecycleAdapter<Entity_Class> {

    public Adapter_FreeClassList(Context context, List<Entity_Class> list) {
        super(context, list);
    }

    /**
     * Position of the row whose video is current, -1 when no list item matches.
     */
    protected int playingIndex = -1;

    @Override
    protected int getItemVieRes(int position) {
        return R.layout.adapter_freeclasslist;
    }

    @Override
    protected void ViewByDataUp(int position, int ViewType, Entity_Class ec,RViewHold Hold) {
        boolean isPlayVideo = playingIndex == position;

        // Numbers rows from 1 and hides the bottom divider on the last row; e.g. position 4 of 5
        // shows "5  " plus the intro and no line.
        Hold.setText(R.id.tv_ClassName, (position + 1) + "  " + ec.getIntro())
                .setViewVisbleByGone(R.id.bottomLine, position != this.getItemCount() - 1)
                .setText(R.id.tv_ClassTime, ec.getVideo_seconds_exp())
                .setViewVisbleByGone(R.id.iv_PlayStatus, isPlayVideo && musicStatusIsPlaying);

        // 1dp converted to px for the current row, 0 otherwise; passed as both of addShadow's last
        // two ShadowDrawable arguments.
        int elevation = DisplayUtil.dip2px(getContext(), isPlayVideo ? 1 : 0);

        addShadow((LinearLayout) Hold.getView(R.id.ll_Bg), isPlayVideo ? "#3F000000" : "#26000000",4, elevation);

        // The icon is loaded on every bind, including rows where it is hidden.
        setImgUrlByGlide(Hold.getImageView(R.id.iv_PlayStatus), R.mipmap.ic_musicplay);
    }


    /**
     * Last play flag given to initPlayStatus; shared by all rows but only affects the current one.
     */
    protected boolean musicStatusIsPlaying;

    /**
     * Loads a drawable resource into the view with center-crop; any exception while building or
     * starting the request is swallowed and the view is left as it was.
     */
    public static void setImgUrlByGlide(ImageView iv, int imgUrlRes) {
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.NORMAL);

            Glide.with(iv.getContext()).load(imgUrlRes).apply(options).into(iv);
        } catch (Exception e) {

        }

    }

    /**
     * offsetY is given in dp and converted here, while elevation arrives already in px.
     */
    private void addShadow(LinearLayout linearLayout,String shadowColor,int offsetY, int elevation) {
        //设置阴影
        ShadowDrawable.setShadowDrawable(linearLayout, Color.parseColor("#ffffff"), DisplayUtil.dip2px(getContext(), 8),
                Color.parseColor(shadowColor), DisplayUtil.dip2px(getContext(), offsetY), elevation, elevation);
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    @Deprecated
    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
        notifyDataSetChanged();
    }

    /**
     * Stores the play flag first, then searches the list by getVideo_id. On a match it selects
     * that row and returns. Otherwise it clears the selection: an id below 0, a null or empty
     * list, or no match. Every path redraws all rows.
     */
    public void initPlayStatus(int videoId, boolean status) {
        List<Entity_Class> list = getList();
        musicStatusIsPlaying = status;
        if (videoId > -1 && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (videoId == list.get(i).getVideo_id()) {
                    playingIndex = i;
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        playingIndex = -1;
        notifyDataSetChanged();
    }

}
