// Stand-in for the DLNA casting helpers of the "AndroidUPnPDemo" code (not served; TV devices are not rebuilt): the casting service as the app uses
// it without a control screen. A search reports through the device listener (list cleared, each TV found, whole list
// known) and a cast reports through its play listener; this build has no UPnP network, so no TV is found and a cast
// fails. Reports come on the main thread.
package com.zane.androidupnpdemo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zane.androidupnpdemo.entity.ClingDevice;
import com.zane.androidupnpdemo.service.manager.ClingManager;
import com.zane.androidupnpdemo.util.ClingUtils;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

import java.util.List;

public class ClingNoViewUtil {
    private static final ClingNoViewUtil INSTANCE = new ClingNoViewUtil();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context appContext;
    private Context nowContext;
    private OnDeviceHandleListener listener;
    private String videoUrl;

    public static ClingNoViewUtil getInstance() {
        return INSTANCE;
    }

    /** The screen that owns the service (the home screen). */
    public void initContent(Context context) {
        appContext = context.getApplicationContext();
    }

    public void init() {
        ClingManager.getInstance().start();
    }

    /** The casting screen now in front. */
    public void initNowContent(Context context) {
        nowContext = context;
    }

    public void reNowActivity() {
        nowContext = null;
    }

    public void setOnDeviceHandleListener(OnDeviceHandleListener listener) {
        this.listener = listener;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<ClingDevice> getDeviceList() {
        return ClingManager.getInstance().getDevices();
    }

    /** Needs the service started (init). */
    public void searchDevices() {
        if (ClingUtils.getControlPoint() == null) {
            return;
        }
        final List<ClingDevice> found = ClingManager.getInstance().searchDevices();
        MAIN.post(new Runnable() {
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

    public void refreshDeviceList() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDeviceList();
                }
            }
        });
    }

    public void clickDevice(ClingDevice device) {
        ClingManager.getInstance().setSelectedDevice(device);
    }

    /** Casts the video to the chosen TV. */
    public void play(String url, OnDLNAPlayListener playListener) {
        if (!TextUtils.isEmpty(url)) {
            videoUrl = url;
        }
        execute(TextUtils.isEmpty(videoUrl) ? null : "SetAVTransportURI", playListener);
    }

    /** The owning screen is gone: the service stops and forgets its TVs and listener. */
    public void onDestroy(Context context) {
        ClingManager.getInstance().stop();
        listener = null;
        nowContext = null;
        appContext = null;
    }

    /** Runs an AVTransport action on the chosen TV; a null action, no chosen TV or a stopped service fails. */
    static void execute(String actionName, final OnDLNAPlayListener result) {
        Service service = ClingUtils.findServiceFromSelectedDevice(ClingManager.AV_TRANSPORT_SERVICE);
        ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (actionName == null || service == null || controlPoint == null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        result.onPlayFail();
                    }
                }
            });
            return;
        }
        controlPoint.execute(new ActionCallback(new ActionInvocation(service, actionName)) {
            @Override
            public void success(ActionInvocation invocation) {
                if (result != null) {
                    result.onPlaySucess();
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (result != null) {
                    result.onPlayFail();
                }
            }
        });
    }
}
