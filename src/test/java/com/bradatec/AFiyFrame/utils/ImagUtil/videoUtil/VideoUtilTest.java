/*
 * Checks that VideoUtil.createVideoThumbnail scales a 1280×720 frame, which Robolectric's
 * retriever shadow holds for the URL, to the asked 160×90.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil.videoUtil;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoUtilTest {

    @Test
    public void thumbnailHasTheAskedSize() {
        // The URL is only the key under which the shadow stores the frame.
        String video = "http://127.0.0.1/videos/1.mp4";
        // Robolectric answers getFrameAtTime() with the frame it holds at 1 µs
        ShadowMediaMetadataRetriever.addFrame(video, new HashMap<String, String>(), 1,
                Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        // 160×90 keeps the frame's 16:9 ratio, so the result shows plain scaling.
        Bitmap thumb = VideoUtil.createVideoThumbnail(video, 160, 90);
        assertEquals(160, thumb.getWidth());
        assertEquals(90, thumb.getHeight());
    }
}
