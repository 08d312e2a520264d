package com.evlevex.client.util.qiniu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦窗口：the window of one user of the live room with that user's tracks. The RTC engine here
 * draws no picture, so the window shows who is in it (name, and whether muted) on a dark ground;
 * a free window is hidden.
 */
public class UserTrackView extends FrameLayout {

    private final TextView tvUser;
    private String userId;
    private String userName;
    /**
     * addTrackInfos keeps this list free of duplicates, as judged by QNTrackInfo's equals.
     */
    private final List<QNTrackInfo> trackInfos = new ArrayList<>();

    public UserTrackView(Context context) {
        this(context, null);
    }

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#222222"));
        tvUser = new TextView(context);
        tvUser.setTextColor(Color.WHITE);
        tvUser.setGravity(Gravity.CENTER);
        addView(tvUser, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Takes the window for userId. The given tracks replace any held before, and a null list
     * throws.
     */
    public void setUserTrackInfo(String userId, List<QNTrackInfo> tracks) {
        this.userId = userId;
        trackInfos.clear();
        trackInfos.addAll(tracks);
        setVisibility(VISIBLE);
        refresh();
    }

    public void addTrackInfos(List<QNTrackInfo> tracks) {
        for (QNTrackInfo track : tracks) {
            if (!trackInfos.contains(track)) {
                trackInfos.add(track);
            }
        }
        refresh();
    }

    public void removeTrackInfos(List<QNTrackInfo> tracks) {
        trackInfos.removeAll(tracks);
        refresh();
    }

    /**
     * Returns the live list, not a copy. Changes made through it skip refresh(), so the label can
     * lag behind.
     */
    public List<QNTrackInfo> getTrackInfos() {
        return trackInfos;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A window is free from construction until setUserTrackInfo, and again after dispose.
     */
    public boolean isFree() {
        return userId == null;
    }

    /**
     * A name to show instead of the user id (e.g. the connected host's nickname); null for the id.
     */
    public void setUserName(String userName) {
        this.userName = userName;
        refresh();
    }

    /**
     * Shows the user and whether all their tracks are muted now.
     */
    public void refresh() {
        if (userId == null) {
            tvUser.setText("");
            return;
        }
        // No tracks at all counts as not muted. Otherwise the user shows as muted only when every
        // track is.
        boolean muted = !trackInfos.isEmpty();
        for (QNTrackInfo track : trackInfos) {
            muted &= track.isMuted();
        }
        tvUser.setText((userName != null ? userName : userId) + (muted ? "（已静音）" : ""));
    }

    /**
     * Frees the window.
     */
    public void dispose() {
        userId = null;
        userName = null;
        trackInfos.clear();
        refresh();
        setVisibility(GONE);
    }
}
