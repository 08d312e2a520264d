// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): the casting service bound to a
// control screen: the found TVs go to its device listener, the chosen one's name to its "selected" text, and its
// play, pause and stop buttons (ids bt_play, bt_pause, bt_stop) act on the chosen TV. This build has no UPnP network,
// so no TV is found and an action tells the user it failed.
package com.zane.androidupnpdemo.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zane.androidupnpdemo.entity.ClingDevice;
import com.zane.androidupnpdemo.service.manager.ClingManager;

import java.util.List;

public class ClingUtil {
    private final Activity activity;
    private final SeekBar progress;
    private final SeekBar volume;
    private final Switch mute;
    private final TextView selected;
    private OnDeviceHandleListener listener;
    private String videoUrl;

    public ClingUtil(Activity activity, SeekBar progress, SeekBar volume, Switch mute, TextView selected) {
        this.activity = activity;
        this.progress = progress;
        this.volume = volume;
        this.mute = mute;
        this.selected = selected;
        ClingManager.getInstance().start();
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setOnDeviceHandleListener(OnDeviceHandleListener listener) {
        this.listener = listener;
    }

    /** Looks for TVs again and reports them: list cleared, each TV found, whole list known. */
    public void refreshDeviceList() {
        final List<ClingDevice> found = ClingManager.getInstance().searchDevices();
        selected.setText("");
        ClingNoViewUtil.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onDeviceClear();
                for (ClingDevice device : found) {
                    listener.onDeviceAdd(device);
                }
                listener.onDeviceList();
            }
        });
    }

    public void clickDevice(ClingDevice device) {
        ClingManager.getInstance().setSelectedDevice(device);
        ClingDevice chosen = ClingManager.getInstance().getSelectedDevice();
        selected.setText(chosen == null ? "" : chosen.getDevice().getDetails().getFriendlyName());
    }

    public void play(String url) {
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
        }
        run(TextUtils.isEmpty(videoUrl) ? null : "SetAVTransportURI");
    }

    /** The play, pause and stop buttons. */
    public void onClick(View view) {
        String name;
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return;
        }
        switch (name) {
            case "bt_play":
                run("Play");
                break;
            case "bt_pause":
                run("Pause");
                break;
            case "bt_stop":
                run("Stop");
                break;
            default:
                break;
        }
    }

    private void run(String actionName) {
        ClingNoViewUtil.execute(actionName, new OnDLNAPlayListener() {
            @Override
            public void onPlaySucess() {
            }

            @Override
            public void onPlayFail() {
                Toast.makeText(activity, "投屏操作失败，请先选择可用设备", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
