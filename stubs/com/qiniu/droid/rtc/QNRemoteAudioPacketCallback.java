// Stand-in for the Qiniu real-time video SDK (not served; a device and media engine, not rebuilt): extra data and decryption for each
// audio packet received from a remote track.
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNRemoteAudioPacketCallback {
    void onGetExtraData(ByteBuffer extraData, int length);

    int onSetMaxDecryptSize(int encryptedSize);

    int onDecrypt(ByteBuffer encrypted, int encryptedSize, ByteBuffer decrypted);
}
