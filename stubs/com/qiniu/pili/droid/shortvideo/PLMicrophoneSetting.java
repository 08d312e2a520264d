// Stand-in for the Qiniu short-video recording SDK (not served; camera, microphone and encoder are not rebuilt): the
// microphone's settings; the app keeps the defaults, and the stand-in records no sound.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
}
