// Stand-in for the Cling UPnP library (not served; the TV device and its network are not rebuilt): sends actions to devices. This build
// has no UPnP network stack, so no action reaches a device: each one answers failure (503, unreachable).
package org.fourthline.cling.controlpoint;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.model.message.UpnpResponse;

public class ControlPoint {
    private static final int SERVICE_UNAVAILABLE = 503;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void execute(final ActionCallback callback) {
        // Always fails; Cling's control point reaches the device.
        main.post(new Runnable() {
            @Override
            public void run() {
                String message = "device unreachable: no UPnP network in this build";
                callback.failure(callback.getActionInvocation(), new UpnpResponse(SERVICE_UNAVAILABLE, message), message);
            }
        });
    }
}
