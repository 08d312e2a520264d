package com.evlevex.client.util.qiniu;

import static org.junit.Assert.assertEquals;

import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import org.junit.Test;

import java.util.List;

public class SplitUtilsTest {

    @Test
    public void everyTrackGetsItsPlaceInTheMergedPicture() {
        // main room: the host fills the picture, the guests sit in thirds at its right, bottom up
        List<QNMergeTrackOption> main = SplitUtils.splitAll3(3, 360, 780, true);
        // Host: the whole 360 x 780 picture. Each guest cell is a third of it: 360 / 3 = 120 wide,
        // 780 / 3 = 260 high, at x = 360 - 120 = 240.
        assertEquals(3, main.size());
        assertPlace(main.get(0), 0, 0, 360, 780);
        // The first guest sits at the bottom (y = 780 - 260 = 520), the next one above it (y =
        // 260).
        assertPlace(main.get(1), 240, 520, 120, 260);
        assertPlace(main.get(2), 240, 260, 120, 260);
        // z = 1 puts a guest above the host, which fills the picture.
        assertEquals(1, main.get(1).getZ());

        // joined as guest: equal cells side by side
        List<QNMergeTrackOption> guest = SplitUtils.splitAll3(2, 360, 780, false);
        assertEquals(2, guest.size());
        // Two tracks split the width in halves: 360 / 2 = 180 each, at the full height.
        assertPlace(guest.get(0), 0, 0, 180, 780);
        assertPlace(guest.get(1), 180, 0, 180, 780);

        // With no tracks, the list is empty.
        assertEquals(0, SplitUtils.splitAll3(0, 360, 780, true).size());
    }

    private static void assertPlace(QNMergeTrackOption option, int x, int y, int width, int height) {
        assertEquals(x, option.getX());
        assertEquals(y, option.getY());
        assertEquals(width, option.getWidth());
        assertEquals(height, option.getHeight());
    }
}
