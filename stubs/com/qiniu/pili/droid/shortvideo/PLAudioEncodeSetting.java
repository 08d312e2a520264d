// Stand-in for the Qiniu short-video recording SDK (not served; camera, microphone and encoder are not rebuilt): the audio encoder's mode.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    private boolean hwCodecEnabled = true;

    public PLAudioEncodeSetting setHWCodecEnabled(boolean enabled) {
        this.hwCodecEnabled = enabled;
        return this;
    }
}
