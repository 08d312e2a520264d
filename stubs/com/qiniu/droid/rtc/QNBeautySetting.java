// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): the built-in beauty levels
// (smooth, whiten, redden, 0..1) and whether they apply.
package com.qiniu.droid.rtc;

public class QNBeautySetting {
    private final float smoothLevel;
    private final float whiten;
    private final float redden;
    private boolean enable;

    public QNBeautySetting(float smoothLevel, float whiten, float redden) {
        this.smoothLevel = smoothLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnabled() {
        return enable;
    }
}
