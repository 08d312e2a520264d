package com.evlevex.client.util.qiniu;

import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.qiniu.droid.rtc.model.QNStretchMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 合流布局：places the video tracks of a merged live picture (mergeWidth x mergeHeight), one option
 * per track in the tracks' order.
 */
public class SplitUtils {

    /**
     * In the main room the first track (the host) fills the picture and the others are small
     * windows, a third of its size, from its bottom right corner upwards (three to a column); in a room joined as guest every track
     * gets an equal cell of a grid up to three columns wide.
     */
    public static List<QNMergeTrackOption> splitAll3(int size, int mergeWidth, int mergeHeight, boolean isMainRoom) {
        List<QNMergeTrackOption> options = new ArrayList<>();
        // A size of zero or less gives an empty list.
        if (size <= 0) {
            return options;
        }
        // A single track fills the picture in either room.
        if (isMainRoom || size == 1) {
            options.add(option(0, 0, 0, mergeWidth, mergeHeight));
            int w = mergeWidth / 3;
            int h = mergeHeight / 3;
            for (int i = 1; i < size; i++) {
                // For a 480x848 merge, w = 160 and h = 282. Track 1 goes at (320, 566), track 2 at
                // (320, 284) and track 4 at (160, 566). Their z of 1 puts them above the host.
                options.add(option(mergeWidth - w * (1 + (i - 1) / 3), mergeHeight - h * (1 + (i - 1) % 3), 1, w, h));
            }
        } else {
            int columns = Math.min(size, 3);
            // This is ceiling division: 5 tracks give 3 columns and 2 rows, with the last row part
            // empty.
            int rows = (size + columns - 1) / columns;
            // Integer division can leave a few pixels uncovered at the right and bottom edges.
            int w = mergeWidth / columns;
            int h = mergeHeight / rows;
            for (int i = 0; i < size; i++) {
                options.add(option((i % columns) * w, (i / columns) * h, 0, w, h));
            }
        }
        return options;
    }

    private static QNMergeTrackOption option(int x, int y, int z, int width, int height) {
        QNMergeTrackOption option = new QNMergeTrackOption();
        option.setX(x);
        option.setY(y);
        option.setZ(z);
        option.setWidth(width);
        option.setHeight(height);
        option.setStretchMode(QNStretchMode.ASPECT_FILL);
        return option;
    }
}
