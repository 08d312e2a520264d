/*
 * Binds a mixed feed in which each item's from_type is also its view type: 1 selects the live-item
 * layout and every other value the short-video layout. Only type 0 rows get collect and comment
 * counters, live and follow badges, and a first-frame thumbnail. They also get either a lesson
 * cover or a VIP label, chosen by item type. Every row then gets nickname, lesson name, an
 * owner-only delete button and shared click targets. Like taps from a Love2 child view are relayed
 * to an outside OnLoveClickListener, together with the row position kept in the view's tag.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.view.live.Love2;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.comm.user.UserComm;

import java.util.List;

public class Adapter_NoLiveVideo extends BaseRecycleAdapter<Entity_NoLiveVideoData> implements Love2.OnLoveClickListener {
    public Adapter_NoLiveVideo(Context context, List<Entity_NoLiveVideoData> _list) {
        super(context, _list);
    }

    @Override
    protected int getItemType(int position, Entity_NoLiveVideoData item) {
        // from_type becomes the view type that getItemVieRes maps to a layout. A value other than
        // 0 or 1 gets the short-video layout but skips the type-0 block below.
        return item.getFrom_type();
    }

    @Override
    protected int getItemVieRes(int viewType) {
        return viewType == 1 ? R.layout.adapter_nolive_live_item : R.layout.adapter_nolive_short_video;
    }

    @Override
    protected void ViewByDataUp(int Index, int type, Entity_NoLiveVideoData item, RViewHold hold) {

        if (type == 0) {//from_type=0短视频
            hold
                    .setSelect(R.id.tv_NoLiveCollectList, item.getIs_shou() == 1)//是否被收藏
                    .setText(R.id.tv_NoLiveCollectList, item.getShou_nums_exp())//收藏数量
                    .setText(R.id.tv_NoLiveCommentList, item.getComments_nums_exp())//评论数
                    .setText(R.id.tv_BroadCastDesc, item.getTitle())//描述
                    .setViewVisbleByInVisble(R.id.iv_IsOnLive, item.getIs_broad() == 1)//在直播中
                    .setViewVisbleByInVisble(R.id.iv_AttentionUser, (UserComm.IsOnLine() && UserComm.getUid().equals(item.getUid()))|| item.getIs_attention() == 1 ? false : true)
                    .setImageViewUrl(R.id.iv_PublishHeadUrl, item.getFinal_head())
                    .setViewOnlickEvent(R.id.ll_ToLesssionDetail, this)
                    .setViewOnlickEvent(R.id.iv_NoliveLessionPic, this)
                    .setViewOnlickEvent(R.id.tv_LSYJVip, this)
                    .setViewOnlickEvent(R.id.iv_IsOnLive, this)
                    .setViewOnlickEvent(R.id.iv_AttentionUser, this)
                    .setViewOnlickEvent(R.id.iv_PublishHeadUrl, this);

            ImageView iv_VideoFirstPic = hold.getImageView(R.id.iv_VideoFirstPic);//视频播放界面的第一帧
            // Glide decodes a frame from the video URL into the thumbnail view (see
            // setVideoFirstPic).
            setVideoFirstPic(item.getVideo_url(), iv_VideoFirstPic);

            // Item type 0 shows the cover image and the lesson-detail link. Any other type shows
            // the launcher icon as background and the VIP label, and hides the link.
            if (item.getType() == 0) {
                hold
                        .setImageViewUrl(R.id.iv_NoliveLessionPic, item.getCover_img())
                        .setViewVisbleByGone(R.id.tv_LSYJVip, false)
                        .setViewVisbleByGone(R.id.ll_ToLesssionDetail, true)
                ;
            } else {
                hold
                        .setImageViewBgRes(R.id.iv_NoliveLessionPic, R.mipmap.ic_launcher)
                        .setViewVisbleByGone(R.id.tv_LSYJVip, true)
                        .setViewVisbleByGone(R.id.ll_ToLesssionDetail, false);
            }
        }

        // Layouts without fl_Love, or with an empty frame, skip this. Rebinding a recycled view
        // overwrites the tag, so the Love2 view always carries the position it currently shows.
        if (hold.getView(R.id.fl_Love) != null) {
            FrameLayout fl_Love = hold.getFrameLayout(R.id.fl_Love);
            if (fl_Love.getChildAt(0) != null) {
                Love2 love2 = (Love2) fl_Love.getChildAt(0);
                love2.setTag(Index);
                love2.setOnLoveClickListener(this);
            }
        }

        hold
                .setText(R.id.tv_Nolive_MasterName, "@" + item.getNickname())
                .setText(R.id.tv_Nolive_LessionName, item.getLesson_name())
                .setViewVisbleByGone(R.id.iv_DelVideo, UserComm.IsOnLine() && UserComm.getUid().equals(item.getUid()) ? true : false)
                .setViewOnlickEvent(R.id.iv_DelVideo, this)
                .setViewOnlickEvent(R.id.iv_NoliveShare, this)
                .setViewOnlickEvent(R.id.tv_NoLiveCollectList, this)
                .setViewOnlickEvent(R.id.tv_NoLiveCommentList, this)
                .setViewOnlickEvent(R.id.ll_ToNoLiveRoom, this);

        // Only rows of a non-zero type load the playing indicator resource into
        // iv_NoliveIsPlaying.
        if (type != 0) {
            setImgUrlByGlide(hold.getImageView(R.id.iv_NoliveIsPlaying),R.mipmap.ic_playing_white);
        }

    }

    /**
     * Loads a drawable resource with centre crop, resource-level disk caching and normal priority.
     * Any exception, including one from a null imageView, is caught and ignored, so binding
     * carries on.
     */
    public static void setImgUrlByGlide(ImageView imageView,int resId){
        try{
            Context context = imageView.getContext();
            RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.NORMAL);
            Glide.with(context).load(resId).apply(options).into(imageView);
        } catch (Exception ignored) {
        };
    }

    @Override
    public void loveClick(Love2 love, boolean bySelf) {
        if (onLoveClickListener != null) {
            onLoveClickListener.onLoveClick(love, bySelf, (Integer) love.getTag());
        }
    }

    /**
     * Receives like events together with the adapter position. Set from outside through
     * setOnLoveClickListener.
     */
    public OnLoveClickListener onLoveClickListener;

    public void setOnLoveClickListener(OnLoveClickListener onLoveClickListener) {
        this.onLoveClickListener = onLoveClickListener;
    }

    /**
     * Callback for like taps: the Love2 view, the bySelf flag it reported, and the row position it
     * was bound to.
     */
    public interface OnLoveClickListener {
        void onLoveClick(Love2 love, boolean bySelf, int Index);
    }

    /**
     * frame(1) asks Glide for the frame at 1 microsecond into the video, fitted to the view. The
     * options are set as defaults on the RequestManager for this adapter's context.
     */
    private void setVideoFirstPic(String url, ImageView iv_VideoFirstPic) {
        Glide.with(getContext()).setDefaultRequestOptions(new RequestOptions().frame(1).fitCenter().priority(Priority.NORMAL)).load(url).into(iv_VideoFirstPic);
    }
}
