/*
 * Binds offline-lesson entities to cards that show either a cover image or an embedded video
 * player, plus title, skill area, date, city, price and a detail button. On every bind the row's
 * player is reconfigured through initJcPlayer with that entity's video URL, lesson name and cover,
 * so a recycled row does not keep the previous lesson's source. The adapter registers itself both
 * as the detail button's handler and as the player's playback listener.
 */
package com.evlevex.client.adapter.home.offlinelesson;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.OnJzvdPlayListener;

import com.evlevex.client.R;
import com.evlevex.client.model.offlinelessonnew.homepage.Entity_OfflineLesson;
import com.evlevex.client.view.jzvdLSYJView.JzvdStdLSYJ178;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.util.List;

public class Adapter_OfflineLessonNew extends BaseRecycleAdapter<Entity_OfflineLesson> implements OnJzvdPlayListener {

    protected Activity activity;

    public Adapter_OfflineLessonNew(Context context, List<Entity_OfflineLesson> list, Activity activity) {
        super(context, list);
        this.activity = activity;
    }


    @Override
    protected void ViewByDataUp(int position, int itemType, Entity_OfflineLesson entity, RViewHold holder) {

        // An is_video of 1 shows the player and hides the image; any other value, 0 included, does
        // the reverse. A signed-up lesson (is_sign 1) gets an empty price text, while the last
        // call in the chain always makes the price view visible.
        holder.setViewVisbleByGone(R.id.ivAvatar, entity.getIs_video() != 1)
                .setViewVisbleByGone(R.id.jzVideo, entity.getIs_video() == 1)
                .setImageViewUrl(R.id.ivAvatar, entity.getLesson_pic_url())
                .setText(R.id.tvTitle, entity.getIntro())
                .setText(R.id.tvDesc, entity.getSkill_area())
                .setText(R.id.tvDate, entity.getStart_time_stamp())
                .setText(R.id.tvCity, entity.getCity_name())
                .setText(R.id.tv_LessionPrice, entity.getIs_sign() == 1 ? "" : entity.getGoods_price())
                .setViewOnlickEvent(R.id.flDetail, this)
                .setText(R.id.tvDetail, entity.getLessons_button_desc())
                .setViewVisbleByGone(R.id.tv_LessionPrice, true);
        // The cast relies on the layout's jzVideo view being a JzvdStdLSYJ178.
        JzvdStdLSYJ178 jzVideo = (JzvdStdLSYJ178) holder.getView(R.id.jzVideo);

        //关闭播放位置记录
        jzVideo.readPlayTime = false;
        // Height setup runs only when the player view is not in the selected state.
        if (!jzVideo.isSelected()) initVideoHeight(jzVideo);
        initJcPlayer(jzVideo, entity.getVideo_url(), entity.getLesson_name(), entity.getLesson_pic_url());
        // Runs after initJcPlayer, once the new data source is in place.
        jzVideo.onResumeDLNA();
    }

    private void initVideoHeight(JzvdStdLSYJ178 jzVideo) {

    }


    /**
     * Hides the retry layout, back button and top bar, sets the title to 12sp, sets the source
     * with screen mode 1, and loads the cover only for a non-empty URL, so an empty URL leaves the
     * thumbnail as the player already had it.
     */
    private void initJcPlayer(JzvdStdLSYJ178 jzVideo, String videoUrl, String videoTitle, String imageVideoUrl) {

        jzVideo.mRetryLayout.setVisibility(View.INVISIBLE);
        jzVideo.backButton.setVisibility(View.GONE);
        jzVideo.titleTextView.setTextSize(12);
        jzVideo.setUp(
                new JZDataSource(videoUrl, videoTitle), 1);
        jzVideo.topContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(imageVideoUrl)) {
            jzVideo.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppUtil.setImgByUrl(jzVideo.thumbImageView, imageVideoUrl);
        }
        jzVideo.setOnJzvdPlayListener(this);
    }

    @Override
    public void onStartTimerTask(Jzvd jzvd, int msgType) {

    }

    @Override
    public void OnJzvdPause(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdProgress(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdComplete(Jzvd jzvd) {

    }

    @Override
    public void OnScreenChange(Jzvd jzvd) {

    }

    @Override
    public boolean OnJzvdStartBtn(Jzvd jzvd) {
        return false;
    }

    @Override
    public void OnJzvdPrepared(Jzvd jzvd) {

    }

    @Override
    public void OnJzvdStart(Jzvd jzvd) {

    }

    @Override
    public void onNetUnstable(Jzvd jzvd, boolean netIsUnstable) {

    }

    @Override
    protected int getItemVieRes(int itemType) {
        return R.layout.adapter_offlinelesson_new;
    }
}
