// Stand-in for the Qiniu short-video recording SDK (not served; camera, microphone and encoder are not rebuilt): the microphone's sampling (44.1 kHz mono by default).
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    private int sampleRate = 44100;
    private int channels = 1;
}
