package com.evlevex.client.util.qiniu;

import android.text.TextUtils;

import com.evlevex.client.model.live.Entity_MsgExtra;
import com.evlevex.client.util.qiniu.widget.UserTrackView;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连麦窗口管理：gives each user of the live room a window: the local user the full-screen one, the
 * others the small ones in order; a user whose tracks are all gone frees the window. The user of a
 * connected live (连麦) shows with the nickname set by setConnectUserInfo.
 */
public class TrackWindowMgr {

    private final String localUserId;
    private final UserTrackView fullScreenWindow;
    private final List<UserTrackView> windows;
    private final Map<String, UserTrackView> userWindows = new HashMap<>();
    private Entity_MsgExtra connectUserInfo;

    /**
     * The screen size, density and engine are those of the room; the windows are laid out by their
     * own layout, and the engine here draws no picture into them.
     */
    public TrackWindowMgr(String userId, int screenWidth, int screenHeight, float density, QNRTCEngine engine,
                          UserTrackView fullScreenWindow, List<UserTrackView> windows) {
        this.localUserId = userId;
        this.fullScreenWindow = fullScreenWindow;
        // With no list, only the full-screen window is ever used.
        this.windows = windows == null ? new ArrayList<UserTrackView>() : windows;
    }

    public void addTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        // A user who already has a window gets the new tracks added to it.
        UserTrackView window = userWindows.get(userId);
        if (window != null) {
            window.addTrackInfos(trackInfoList);
            return;
        }
        // The local user takes the full-screen window only while it is free, otherwise a small
        // one. Other users never get it here.
        window = TextUtils.equals(userId, localUserId) && fullScreenWindow != null && fullScreenWindow.isFree()
                ? fullScreenWindow : freeWindow();
        // When no window is free, the user is not recorded, so a later call tries again.
        if (window == null) {
            return;
        }
        window.setUserTrackInfo(userId, trackInfoList);
        // This covers a user who arrives after setConnectUserInfo; that method covers the other
        // order.
        if (connectUserInfo != null && TextUtils.equals(userId, connectUserInfo.getUid())) {
            window.setUserName(connectUserInfo.getNickName());
        }
        userWindows.put(userId, window);
    }

    public void removeTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        UserTrackView window = userWindows.get(userId);
        if (window == null) {
            return;
        }
        window.removeTrackInfos(trackInfoList);
        // The window is freed only when its last track is gone.
        if (window.getTrackInfos().isEmpty()) {
            window.dispose();
            userWindows.remove(userId);
        }
    }

    public void onTrackInfoMuted(String userId) {
        UserTrackView window = userWindows.get(userId);
        if (window != null) {
            window.refresh();
        }
    }

    /**
     * Frees every window.
     */
    public void reset() {
        if (fullScreenWindow != null) {
            fullScreenWindow.dispose();
        }
        for (UserTrackView window : windows) {
            window.dispose();
        }
        // connectUserInfo is kept across a reset.
        userWindows.clear();
    }

    /**
     * Brings the local user back to the full-screen window (the user there moves to the local
     * user's window).
     */
    public void resetFullTrackView() {
        UserTrackView localWindow = userWindows.get(localUserId);
        // There is nothing to do when the local user has no window or is already full screen.
        if (fullScreenWindow == null || localWindow == null || localWindow == fullScreenWindow) {
            return;
        }
        String otherId = fullScreenWindow.getUserId();
        // Both lists are copied before the windows are disposed, so the tracks outlive whatever
        // dispose does.
        List<QNTrackInfo> otherTracks = new ArrayList<>(fullScreenWindow.getTrackInfos());
        List<QNTrackInfo> localTracks = new ArrayList<>(localWindow.getTrackInfos());
        fullScreenWindow.dispose();
        localWindow.dispose();
        userWindows.remove(localUserId);
        fullScreenWindow.setUserTrackInfo(localUserId, localTracks);
        userWindows.put(localUserId, fullScreenWindow);
        if (otherId != null) {
            // The other user gets the first free small window, not necessarily the local user's
            // old one. When none is free, that user is left without a window.
            userWindows.remove(otherId);
            addTrackInfo(otherId, otherTracks);
        }
    }

    public void setConnectUserInfo(Entity_MsgExtra msgExtra) {
        connectUserInfo = msgExtra;
        UserTrackView window = msgExtra == null ? null : userWindows.get(msgExtra.getUid());
        if (window != null) {
            window.setUserName(msgExtra.getNickName());
        }
    }

    public void clearConnectLiveInfo() {
        if (connectUserInfo != null) {
            UserTrackView window = userWindows.get(connectUserInfo.getUid());
            if (window != null) {
                // Null clears the name.
                window.setUserName(null);
            }
        }
        connectUserInfo = null;
    }

    private UserTrackView freeWindow() {
        for (UserTrackView window : windows) {
            if (window.isFree()) {
                return window;
            }
        }
        return null;
    }
}
