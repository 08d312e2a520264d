/*
 * Binds a feed of lessons and live rooms, where the data's from_type picks the view type and
 * layout, and type 0 items use video_url while others use pull_url. Each item view that holds a
 * MyPLVideoView is set up once and kept in videoMap under its root view's hashCode. Later binds
 * only swap the URL when it changes. The screen drives playback through the public methods, which
 * walk videoMap to start one player and pause, rewind or release the rest. setCurrentVisibleIndex
 * records the current item's hash, which decides where a play button reappears on pause. Love2
 * taps are forwarded with the bound position.
 */
package com.evlevex.client.adapter.live.no_live_broadcast;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evlevex.client.R;
import com.evlevex.client.model.live.nolive.Entity_NoLiveVideoData;
import com.evlevex.client.view.live.Love2;
import com.evlevex.client.view.live.MyPLVideoView;
import com.pili.pldroid.player.PlayerState;
import com.bradatec.AFiyFrame.base.adapter.BaseRecycleAdapter;
import com.bradatec.AFiyFrame.base.adapter.RViewHold;
import com.bradatec.AFiyFrame.comm.user.UserComm;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 直播列表
 */
public class Adapter_NoLiveBroadcast extends BaseRecycleAdapter<Entity_NoLiveVideoData> implements  Love2.OnLoveClickListener{
    public Adapter_NoLiveBroadcast(Context context, List<Entity_NoLiveVideoData> list) {
        super(context, list);
    }


    @Override
    protected int getItemType(int position, Entity_NoLiveVideoData data) {
        return data.getFrom_type();
    }

    @Override
    protected int getItemVieRes(int viewtype) {
        // Type 1 gets the broadcast layout, and every other value, including 0, falls to the video
        // layout.
        if (viewtype == 1)
            return R.layout.adapter_nolive_broadcast;
        else
            return R.layout.adapter_nolive_broadcast_video;
    }

    /**
     * Keyed by the hashCode of a recycled item root view rather than by list position, so one view
     * is registered once however many positions it shows. Its current position lives in the
     * player's R.id.VideoPos tag.
     */
    Map<Integer, MyPLVideoView> videoMap = new HashMap<>();

    @Override
    protected void ViewByDataUp(final int position, final int itemType, final Entity_NoLiveVideoData data, RViewHold holder) {
        // Only type 0 items fill the collect, comment, title, live badge and follow controls. The
        // follow icon is hidden for the signed-in user's own item or when is_attention is 1.
        if (itemType == 0) {
            holder.setSelect(R.id.tv_NoLiveCollectList, data.getIs_shou() == 1)
                    .setText(R.id.tv_NoLiveCollectList, data.getShou_nums_exp())
                    .setText(R.id.tv_NoLiveCommentList, data.getComments_nums_exp())
                    .setText(R.id.tv_BroadCastDesc, data.getTitle())
                    .setViewVisbleByInVisble(R.id.iv_IsOnLive, data.getIs_broad() == 1)
                    .setViewVisbleByInVisble(R.id.iv_AttentionUser, !(UserComm.IsOnLine() && UserComm.getUid().equals(data.getUid())) && data.getIs_attention() != 1)
                    .setImageViewUrl(R.id.iv_PublishHeadUrl, data.getFinal_head())
                    .setViewOnlickEvent(R.id.ll_ToLesssionDetail, this)
                    .setViewOnlickEvent(R.id.iv_NoliveLessionPic, this)
                    .setViewOnlickEvent(R.id.tv_LSYJVip, this)
                    .setViewOnlickEvent(R.id.iv_IsOnLive, this)
                    .setViewOnlickEvent(R.id.iv_AttentionUser, this)
                    .setViewOnlickEvent(R.id.iv_PublishHeadUrl, this);

            // Type 0 data shows its master cover and the lesson detail link. Any other type shows
            // the launcher icon and the VIP label instead.
            if (data.getType() == 0) {
                holder
                        .setImageViewUrl(R.id.iv_NoliveLessionPic, data.getMaster_cover_img())
                        .setViewVisbleByGone(R.id.tv_LSYJVip, false)
                        .setViewVisbleByGone(R.id.ll_ToLesssionDetail, true);
            } else {
                holder.setImageViewSrcRes(R.id.iv_NoliveLessionPic, R.mipmap.ic_launcher)
                        .setViewVisbleByGone(R.id.tv_LSYJVip, true)
                        .setViewVisbleByGone(R.id.ll_ToLesssionDetail, false);
            }

        }
        // The tag gives loveClick the list position to report, and it is reset on every bind
        // because the view may now show another position.
        if (holder.getView(R.id.fl_Love) != null) {
            FrameLayout frameLayout = holder.getFrameLayout(R.id.fl_Love);
            if (frameLayout.getChildAt(0) != null) {
                Love2 love2 = (Love2) frameLayout.getChildAt(0);
                love2.setTag(position);
                love2.setOnLoveClickListener(this);
            }
        }
        // The delete icon appears only when a user is signed in and the item's uid matches theirs.
        holder.setText(R.id.tv_Nolive_MasterName, "@" + data.getNickname())
                .setText(R.id.tv_Nolive_LessionName, data.getLesson_name())
                .setViewVisbleByGone(R.id.iv_DelVideo, UserComm.IsOnLine() && UserComm.getUid().equals(data.getUid()))
                .setViewOnlickEvent(R.id.iv_DelVideo, this)
                .setViewOnlickEvent(R.id.iv_NoliveShare, this)
                .setViewOnlickEvent(R.id.tv_NoLiveCollectList, this)
                .setViewOnlickEvent(R.id.tv_NoLiveCommentList, this)
                .setViewOnlickEvent(R.id.ll_ToNoLiveRoom, this);
        if (itemType != 0)
            setImgUrlByGlide(holder.getImageView(R.id.iv_NoliveIsPlaying), R.mipmap.ic_playing_white);

        // Layouts without a player end binding here, so none of them enter videoMap.
        MyPLVideoView myPLVideoView = (MyPLVideoView) holder.getView(R.id.myPLVideoView);
        if (myPLVideoView == null)
            return;
        // This tag is set before the view can be put in videoMap, so replayVideoByPosition always
        // finds it on registered players.
        myPLVideoView.setTag(R.id.VideoPos, position);
        // First bind of this item view: configure the player and pause any other registered player
        // on the same URL and position. Then register it so later binds skip this block.
        if (!videoMap.containsKey(holder.getItemView().hashCode())) {
            initVideoPlayer(myPLVideoView, data.getFrom_type() == 1);

            checkSameUrlAndPositionVideoView(holder.getItemView().hashCode(), itemType == 0 ? data.getVideo_url() : data.getPull_url(), position);

            videoMap.put(holder.getItemView().hashCode(), myPLVideoView);
        }
        // Runs on every bind because a recycled view can move between a live item (from_type 1)
        // and a recorded one.
        myPLVideoView.initAVOptions(data.getFrom_type() == 1 ? true : false);

        // The path is reset only when the stored URL is empty or differs. For example, a view
        // holding URL A rebound to A keeps its player state, while rebinding it to B loads B, with
        // the cover image only for type 0, and adds B to the IO cache.
        if (TextUtils.isEmpty(myPLVideoView.getMyVideoUrl()) || !myPLVideoView.getMyVideoUrl().equals(itemType == 0 ? data.getVideo_url() : data.getPull_url())) {
            myPLVideoView.setVideoPath(itemType == 0 ? data.getVideo_url() : data.getPull_url(), itemType == 0 ? data.getCover_img() : "", position);
            myPLVideoView.addIOCache(itemType == 0 ? data.getVideo_url() : data.getPull_url());
        }
    }


    /**
     * Walks the other registered views and pauses any that is playing the same URL with
     * getCurrentPosition equal to this list position, so two views don't play one source at once.
     */
    private void checkSameUrlAndPositionVideoView(int hashCode, String videoUrl, int position) {
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (hashCode != key && videoUrl.equals(videoMap.get(key).getMyVideoUrl())) {
                if (position == videoMap.get(key).getCurrentPosition()) {
                    if (videoMap.get(key).getPlayerState() == PlayerState.PLAYING) {
                        videoMap.get(key).pause();
                    }
                }
            }
        }
    }

    /**
     * One-time setup per item view: display aspect ratio, live or recorded AV options, and looping
     * playback.
     */
    private void initVideoPlayer(final MyPLVideoView videoView, boolean isLive) {
        videoView.setDisplayAspectRatio(1);
        videoView.initAVOptions(isLive);
        videoView.setLooping(true);
    }

    /**
     * Loads a drawable resource centre-cropped through Glide. Any exception thrown while doing so
     * is caught and ignored.
     */
    public static void setImgUrlByGlide(ImageView iv, int defRes) {
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.NORMAL);
            Glide.with(iv.getContext()).load(defRes).apply(options).into(iv);
        } catch (Exception e) {
        }
    }


    /**
     * Does nothing for a hash not in videoMap. Otherwise it starts that player and hides its play
     * button, and pauses every other one. When itemType is 0, the others are also rewound to the
     * start.
     */
    public void playVideoByHashcode(final int hashCode, int itemType, String video_url, boolean isWifiPlayVideo) {
        if (videoMap == null || !videoMap.containsKey(hashCode))
            return;
        printAllVideoPlayerStatus("playVideoByHashcode");
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (key == hashCode) {
                videoMap.get(key).start(isWifiPlayVideo);
                videoMap.get(key).setPlayBtnVisible(false);
            } else {
                pauseVideo(key, videoMap.get(key), true);

                if (itemType == 0)
                    videoMap.get(key).seekTo(0);
            }
        }
    }

    /**
     * Acts on players that are playing, preparing or prepared. The play button is shown again only
     * if checkHashCode is set and this view is the one recorded by setCurrentVisibleIndex. Other
     * paused views keep their button state.
     */
    private void pauseVideo(int hashCode, MyPLVideoView videoView, boolean checkHashCode) {
        if (videoView.isPlaying() || videoView.getPlayerState() == PlayerState.PREPARING || videoView.getPlayerState() == PlayerState.PREPARED) {
            videoView.pause();
            if (checkHashCode && hashCode == currentHashCode)
                videoView.setPlayBtnVisible(true);
        }
    }

    /**
     * Toggles one player. A PREPARING player is started with start(true) and a PREPARED one with
     * start(false), then the method returns.
     */
    public void playOrPauseVideoByHasCode(final int hashCode) {
        if (videoMap == null || !videoMap.containsKey(hashCode))
            return;
        MyPLVideoView myPLVideoView = videoMap.get(hashCode);

        if (myPLVideoView.getPlayerState() == PlayerState.PREPARED || myPLVideoView.getPlayerState() == PlayerState.PREPARING) {
            if (myPLVideoView.getPlayerState() == PlayerState.PREPARING)
                myPLVideoView.start(true);
            else
                myPLVideoView.start(false);
            return;
        }

        // Reached only when no start was issued above, so a playing player is paused and a paused
        // one is resumed.
        if (myPLVideoView.getPlayerState() == PlayerState.PLAYING) {
            pauseVideo(hashCode, myPLVideoView, true);
        } else if (myPLVideoView.getPlayerState() == PlayerState.PAUSED) {
            myPLVideoView.start(false);
            myPLVideoView.setPlayBtnVisible(false);
        }
    }

    /**
     * Logs the state of one registered player, then the state and URL of every entry in videoMap.
     */
    public void printVideoPlayerStatus(int thisHash) {
        if (videoMap == null || !videoMap.containsKey(thisHash))
            return;
        MyPLVideoView myPLVideoView = videoMap.get(thisHash);
        MLog.d("zxcvvzzz", "myPLVideoView.status=" + myPLVideoView.getPlayerState() + "  hashcode=" + thisHash + "  size=" + videoMap.size());
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            MLog.i("zxcvvzzz", "55555----------循环---------hashcode=" + key + "   status=" + videoMap.get(key).getPlayerState() + "   url=" + videoMap.get(key).getMyVideoUrl());
        }
    }

    public void printAllVideoPlayerStatus(String flag) {
    }


    /**
     * Matches players by their R.id.VideoPos tag instead of by hash. The one at visiblePosition
     * starts if idle and hides its button, and every other player is paused if playing and rewound
     * to 0. A negative position does nothing.
     */
    public void replayVideoByPosition(int visiblePosition, boolean isPlay) {
        if (videoMap == null || visiblePosition <= -1)
            return;
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if ((int) videoMap.get(key).getTag(R.id.VideoPos) == visiblePosition) {
                if (!videoMap.get(key).isPlaying()) {
                    videoMap.get(key).start(isPlay);
                    videoMap.get(key).setPlayBtnVisible(false);
                }
            } else {
                if (videoMap.get(key).isPlaying()) {
                    videoMap.get(key).pause();
                }
                videoMap.get(key).seekTo(0);
            }
        }
    }


    /**
     * Pauses and clears the path of every other registered player whose getCurrentPosition equals
     * the given position. The player under hashCode is left alone.
     */
    public void checkAllMapVideoByHashcode(final int hashCode, int position) {
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            MyPLVideoView video = videoMap.get(key);
            if (video.getCurrentPosition() == position && hashCode != key) {
                video.pause();
                video.clearVideoPath();
            }
        }
    }

    /**
     * Like playVideoByHashcode, but it always rewinds the others and leaves the target's play
     * button untouched.
     */
    public void replayVideoByHasCode(final int hashCode) {
        if (videoMap == null || !videoMap.containsKey(hashCode))
            return;
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (key == hashCode) {
                videoMap.get(key).start(true);
            } else {
                if (videoMap.get(key).isPlaying()) {
                    videoMap.get(key).pause();
                }
                videoMap.get(key).seekTo(0);
            }
        }
    }

    /**
     * Deletes each player's IO cache and stops it, then empties videoMap. The next bind of any
     * item view re-runs the first-time setup.
     */
    public void realeaseAllVideo() {
        if (videoMap == null)
            return;
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            videoMap.get(key).delIOCache(null);
            videoMap.get(key).stopPlayback();
        }
        videoMap.clear();
        System.gc();
    }

    /**
     * Besides pausing every player, this empties videoMap. Until views are rebound, the hash and
     * position based controls find nothing to act on.
     */
    public void pauseAllVideo(boolean checkHashCode) {
        if (videoMap == null)
            return;
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            pauseVideo(key, videoMap.get(key), checkHashCode);
        }

        videoMap.clear();
        System.gc();
    }

    /**
     * Unlike pauseAllVideo, only playing players are paused, and videoMap keeps its entries.
     */
    public void stopAllVideo() {
        if (videoMap == null)
            return;
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            if (videoMap.get(key).isPlaying()) {
                pauseVideo(key, videoMap.get(key), true);
            }
        }
    }

    /**
     * Logs each registered player's hash and attachment flags, then the hash of the view passed
     * in.
     */
    public void printAllMap(View presentView) {
        Iterator<Integer> iterator = videoMap.keySet().iterator();
        Log.d("dasdazxxzc", "------------videoMap=" + videoMap.size() + "------------------");

        while (iterator.hasNext()) {
            Integer key = iterator.next();

            Log.i("dasdazxxzc", "------------key=" + key + "   video=" + videoMap.get(key).hashCode() + "-------isActivated-" + videoMap.get(key).isActivated()
                    + "---isAttachedToWindow-" + videoMap.get(key).isAttachedToWindow() + "--isDirty-" + videoMap.get(key).isDirty());
        }
        Log.d("dasdazxxzc", "------------end------------------" + presentView.hashCode());
    }

    int DefaultPlayPos = 0;

    /**
     * Same as the two-argument constructor, but also stores a default play position.
     */
    public Adapter_NoLiveBroadcast(Context ctx, List<Entity_NoLiveVideoData> list, int defaultPlayPos) {
        super(ctx, list);
        this.DefaultPlayPos = defaultPlayPos;
    }


    /**
     * Both stay -1 until setCurrentVisibleIndex is called. currentHashCode is the value pauseVideo
     * compares against.
     */
    int currentVisibleIndex = -1;
    int currentHashCode = -1;


    public int getCurrentVisibleIndex() {
        return currentVisibleIndex;
    }

    public void setCurrentVisibleIndex(int currentVisibleIndex, int hashCode) {
        this.currentVisibleIndex = currentVisibleIndex;
        this.currentHashCode = hashCode;
    }


    public OnLoveClickListener onLoveClickListener;

    /**
     * The tag read here is the Integer position stored during binding.
     */
    @Override
    public void loveClick(Love2 love2, boolean isPraise) {
        if (onLoveClickListener != null) {
            onLoveClickListener.onLoveClick(love2, isPraise, (Integer) love2.getTag());
        }
    }

    public void setOnLoveClickListener(OnLoveClickListener onLoveClickListener) {
        this.onLoveClickListener = onLoveClickListener;
    }


    /**
     * The matching player is started with start(true) only if it is already playing or prepared,
     * so a paused or idle one stays as it is. The others are paused without a rewind or a play
     * button change.
     */
    public void checkAllPlayerByCurrentHashCode(int currentHashCodeD) {
        if (videoMap != null) {
            Iterator<Integer> iterator = videoMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer hashCode = iterator.next();
                if (hashCode == currentHashCodeD) {

                    if (videoMap.get(hashCode).isPlaying() || videoMap.get(hashCode).getPlayerState() == PlayerState.PREPARED) {
                        videoMap.get(hashCode).start(true);
                    }
                } else {
                    if (videoMap.get(hashCode).isPlaying()) {
                        videoMap.get(hashCode).pause();
                    }
                }
            }
        }


    }

    public void setFromRecomend(boolean fromRecomend) {
        this.fromRecomend = fromRecomend;
    }

    boolean fromRecomend;

    /**
     * index is the list position the Love2 view was last bound to.
     */
    public interface OnLoveClickListener {
        void onLoveClick(Love2 love2, boolean isPraise, int index);
    }
}
