/*
 * Opens a video page from an extra-info string of key=value pairs joined by '&'. openPage reads
 * the keys video_short_id and from_type; when from_type is 0 or 1 and the id is not empty, it
 * first calls finishThisActivity to pause music playback and close a fixed set of video-related
 * screens, then opens the short-video detail or the live player for that id.
 */
package com.evlevex.client.util;

import android.app.Activity;
import android.text.TextUtils;

import com.evlevex.client.ui.activity.home.homeClass.classdetail_v3.Activity_ClassDetailV3;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_MyCommonCollectVideoList;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLiveBroadcastHome;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_NoLivePlayer;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_PublishNoLiveBroadcast;
import com.evlevex.client.ui.activity.live.no_live_broadcast.Activity_ShortVideoDetail;
import com.cyretro.musicdemo.config.AppCache;
import com.bradatec.AFiyFrame.utils.app.ActivityManageUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class WXExtroInfoUtil {

    public static void openPage(String extroInfo, Activity activity) {
        if (!TextUtils.isEmpty(extroInfo)) {
            String video_short_id = "";
            String from_type = "";//1老师直播  0用户短视频
            // Every space is stripped before splitting, so "from_type = 1" is read as from_type=1.
            String[] arr = extroInfo.replaceAll(" ", "").split("&");
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    String extroInfoStr = arr[i];
                    if (!TextUtils.isEmpty(extroInfoStr)) {
                        // Pairs without '=' or with nothing after it are skipped, because split
                        // drops trailing empty parts; a value holding another '=' keeps only the
                        // text before it. A key repeated later overwrites the earlier value, and
                        // unknown keys are ignored.
                        String[] extroInfoArray = extroInfoStr.split("=");
                        if (extroInfoArray != null && extroInfoArray.length > 1) {
                            switch (extroInfoArray[0]) {
                                case "video_short_id":
                                    video_short_id = extroInfoArray[1];
                                    break;
                                case "from_type":
                                    from_type = extroInfoArray[1];
                                    break;
                            }
                        }
                    }
                }
                // Example: "video_short_id=42&from_type=0" opens the short-video detail for 42;
                // any from_type other than 0 or 1, or an empty id, opens nothing.
                if (!TextUtils.isEmpty(from_type)) {
                    switch (from_type) {
                        case "0"://用户短视频
                            if (!TextUtils.isEmpty(video_short_id)) {
                                finishThisActivity();
                                MLog.d("zcccz", "打开页面video_short_id=" + video_short_id);
                                // The id must parse as a decimal long, otherwise parseLong throws
                                // NumberFormatException out of this method.
                                Activity_ShortVideoDetail.open(activity, Long.parseLong(video_short_id));
                            }
                            break;
                        case "1"://老师直播
                            if (!TextUtils.isEmpty(video_short_id)) {
                                finishThisActivity();
                                MLog.d("zcccz", "打开直播详情页面video_short_id=" + video_short_id);
                                Activity_NoLivePlayer.open(activity, Long.parseLong(video_short_id), true);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * The two steps sit in separate try blocks, so a failure while pausing still lets the screens
     * be closed, and neither failure reaches the caller.
     */
    private static void finishThisActivity() {
        try {
            if (AppCache.getPlayService() != null && AppCache.getPlayService().isPlaying()) {
                AppCache.getPlayService().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 关闭此界面
        try {
            ActivityManageUtil.getInstance().finishListActivity(
                    Activity_PublishNoLiveBroadcast.class,
                    Activity_NoLivePlayer.class,
                    Activity_MyCommonCollectVideoList.class,
                    Activity_NoLiveBroadcastHome.class,
                    Activity_ShortVideoDetail.class,
                    Activity_ClassDetailV3.class
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
