/*
 * Feeds PhotoLoaderUtil a MatrixCursor with exactly two pages of image rows and asks for three
 * pages in turn. The Recorder listener writes each callback into reads as a short string. read
 * waits for each answer by idling the main looper, because the loader answers asynchronously. The
 * expected list requires pages 0 and 1 to hold 150 images each, followed by an end callback with
 * page number 2.
 */
package com.yuyh.library.imgsel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import com.yuyh.library.imgsel.bean.Folder;
import com.yuyh.library.imgsel.bean.Image;
import com.yuyh.library.imgsel.common.OnPhotoReadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoLoaderUtilTest {

    /**
     * Recorder fills this list and read counts answers by its size, so it holds every callback of
     * the test in order.
     */
    private final List<String> reads = new ArrayList<>();

    @Test
    public void eachPageReadReportsItsOwnNumberAndAFullLastPageIsFollowedByTheEnd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        PhotoLoaderUtil loader = new PhotoLoaderUtil();
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media._ID});
        // With a page size of 150, this loop adds 300 rows named 0.jpg to 299.jpg, each with its
        // index as _ID.
        for (int i = 0; i < 2 * loader.getPageSize(); i++) {
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + i + ".jpg", i + ".jpg", i});
        }
        loader.setMCursor(cursor);
        Recorder recorder = new Recorder();

        // The last argument is the running total of answers expected after that call, not the page
        // number.
        read(loader, activity, recorder, 1);
        read(loader, activity, recorder, 2);
        read(loader, activity, recorder, 3);
        // "from 150.jpg" shows that page 1 starts at the 151st row instead of repeating page 0.
        assertEquals(Arrays.asList("page 0: 150 from 0.jpg", "page 1: 150 from 150.jpg", "end 2"), reads);
    }

    /** Asks for the next page and waits until the loader has answered. */
    private void read(PhotoLoaderUtil loader, AppCompatActivity activity, Recorder recorder, int answers) {
        loader.getPhotosByPage(activity, recorder);
        // The wait gives up after 60 seconds.
        long end = System.currentTimeMillis() + 60_000;
        while (reads.size() < answers && System.currentTimeMillis() < end) {
            // Idling the main looper runs any callbacks posted there, and the short sleep gives a
            // loader thread time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A timeout without enough answers fails here rather than at the list comparison.
        assertTrue("no answer", reads.size() >= answers);
    }

    private class Recorder implements OnPhotoReadListener {
        @Override
        public void onPhotoRead(int currentPage, List<? extends Image> list) {
            // Records the page number, the image count and the first image's name; an empty page
            // would throw on get(0).
            reads.add("page " + currentPage + ": " + list.size() + " from " + list.get(0).name);
        }

        @Override
        public void onAllFolderRead(int currentPage, List<? extends Folder> list, boolean hasFolderGened) {
        }

        @Override
        public void onPhotoReadEnd(int currentPage) {
            reads.add("end " + currentPage);
        }
    }
}
