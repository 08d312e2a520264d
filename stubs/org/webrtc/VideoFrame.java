// Stand-in for the org.webrtc fork that Qiniu's real-time video SDK bundles (not served; the served
// io.github.webrtc-sdk build's TextureBuffer has no setTextureId): a captured frame whose texture a beauty renderer
// may replace before the frame is encoded and shown.
package org.webrtc;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    public interface TextureBuffer extends Buffer {
        int getTextureId();

        void setTextureId(int textureId);
    }
}
