// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): extra data and encryption for each
// local audio packet before it is sent.
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNLocalAudioPacketCallback {
    int onPutExtraData(ByteBuffer extraData, int capacity);

    int onSetMaxEncryptSize(int pcmSize);

    int onEncrypt(ByteBuffer pcm, int pcmSize, ByteBuffer encrypted);
}
