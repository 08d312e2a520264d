/*
 * Drives PlayService under Robolectric with two 10-second items whose URLs are registered with
 * ShadowMediaPlayer, records the listener callbacks as short strings, and checks play, pause and
 * resume, moving on at an item's end, stop-after-this-item and replacing the list. Idling the main
 * looper is what moves the shadow player: idle(0) delivers the prepared callback, and idling past
 * LENGTH reaches the item's end. A subclass counts the hook that stop-after-this-item calls.
 */
package com.cyretro.musicdemo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyretro.musicdemo.model.audio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jzvd.JZUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayServiceTest {

    /**
     * Duration in ms given to each item by chapter(); idling LENGTH + 1000 runs past the end of an
     * item that starts from 0.
     */
    private static final int LENGTH = 10_000;

    private final List<String> events = new ArrayList<>();
    private PlayService service;
    private Item first;
    private Item second;

    @Before
    public void setUp() {
        first = chapter(1, "http://127.0.0.1/media/1.mp3");
        second = chapter(2, "http://127.0.0.1/media/2.mp3");
        // stops is static, so it is reset before each test builds its own service.
        StopCounting.stops = 0;
        // create() runs onCreate, which makes the MediaPlayer and sets the service as its
        // listener; the test calls the service directly without binding.
        service = Robolectric.buildService(StopCounting.class).create().get();
        service.setOnPlayEventListener(new Recorder());
        service.setPlayList(new ArrayList<>(Arrays.asList(first, second)));
        // Clears events so each test's record holds only its own callbacks.
        events.clear();
    }

    @Test
    public void playsPausesAndResumesTheChosenItem() {
        service.play(0);
        // play() only starts asynchronous preparation; nothing plays until the looper runs.
        assertTrue(service.isPreparing());
        // idle(0) delivers onPrepared, which reports the total time and calls start().
        idle(0);
        assertTrue(service.isPlaying());
        // "start false" because this start came from preparing, not from a pause.
        assertEquals(Arrays.asList("change 1", "total " + LENGTH, "start false"), events);

        service.pause();
        assertTrue(service.isPausing());
        // From pause, playPause() resumes through start(), so onPlayerStart now gets true.
        service.playPause();
        assertTrue(service.isPlaying());
        assertEquals(Arrays.asList("change 1", "total " + LENGTH, "start false", "pause", "start true"), events);
    }

    @Test
    public void anItemPlayedToItsEndIsFollowedByTheNextAndTheLastOneStops() {
        service.play(0);
        idle(0);
        // Past the first item's end, onCompletion reports "end 1" and plays index 1, whose
        // preparation finishes within the same idle.
        idle(LENGTH + 1000);
        assertEquals(1, service.getPlayingPosition());
        assertTrue(service.isPlaying());
        assertTrue(events.contains("end 1"));

        // The second item is the last one, so its end stops playback; the position stays 1 because
        // stop() keeps the current item.
        idle(LENGTH + 1000);
        assertTrue(service.isIdle());
        assertEquals(1, service.getPlayingPosition());
        // "end 2" comes before "stop" because onStopOneAudio is reported before the branch that
        // stops.
        assertEquals(Arrays.asList("end 2", "stop"), events.subList(events.size() - 2, events.size()));
        // Both ends, the one followed by the next item and the one that stops, stay marked finished.
        assertEquals(JZUtils.FINISHED, JZUtils.getSavedProgressOrinal(service, first.getAudioUrl()));
        assertEquals(JZUtils.FINISHED, JZUtils.getSavedProgressOrinal(service, second.getAudioUrl()));
    }

    @Test
    public void stopAfterThisItemStopsOnceAndThenPlaysOnAgain() {
        // Set before play; onCompletion clears it when it acts, so it applies to one end only.
        service.setIfOpenPlayThisCompleteToStop(true);
        service.play(0);
        idle(0);
        idle(LENGTH + 1000);
        assertTrue(service.isIdle());
        // Still at item 0: the flag took the stop branch instead of moving on, and the subclass
        // hook ran once.
        assertEquals(0, service.getPlayingPosition());
        assertEquals(1, StopCounting.stops);

        // The player is idle, so playPause() plays the current position, item 0, again.
        service.playPause();
        idle(0);
        idle(LENGTH + 1000);
        // With the flag cleared, this end moves on to index 1.
        assertEquals(1, service.getPlayingPosition());
        // The count stays at 1, so the hook did not run on this end.
        assertEquals(1, StopCounting.stops);
    }

    @Test
    public void aNewListKeepsThePlayingItemWhereverItNowStands() {
        service.play(0);
        idle(0);
        // Reversed order: the playing item now sits at index 1; playback goes on and only the
        // position is looked up again by id.
        service.setPlayList(new ArrayList<>(Arrays.asList(second, first)));
        assertTrue(service.isPlaying());
        assertEquals(1, service.getPlayingPosition());
        service.setPlayList(new ArrayList<>(Arrays.asList(second)));
        // A list without the playing item gives position -1, while setPlayList leaves the playing
        // item itself in place.
        assertEquals(-1, service.getPlayingPosition());
    }

    private void idle(long millis) {
        // idleFor moves the main looper's clock forward by millis and runs everything due by then,
        // including the shadow player's callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Item chapter(int id, String url) {
        // play() sets this URL as the data source, and the shadow player looks up this media info
        // to play it; a URL without one is not playable here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        return new Item(String.valueOf(id), url);
    }

    /** A course audio as the service sees it: an id and a URL. */
    private static class Item extends audio {
        private final String id;
        private final String url;

        Item(String id, String url) {
            this.id = id;
            this.url = url;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getAudioUrl() {
            return url;
        }

        /**
         * Only the id and URL carry data: the name is built from the id, and the getters below
         * return null or 0.
         */
        @Override
        public String getAudioName() {
            return "chapter " + id;
        }

        @Override
        public String getArticle() {
            return null;
        }

        @Override
        public String getAudioAlias() {
            return null;
        }

        @Override
        public String getAudioTime() {
            return null;
        }

        @Override
        public String getCurriculumName() {
            return null;
        }

        @Override
        public int getParentId() {
            return 0;
        }

        @Override
        public String getBgUrl() {
            return null;
        }

        @Override
        public int getFree() {
            return 0;
        }

        @Override
        public Object tag() {
            return null;
        }
    }

    /** The service as a subclass sees it: counts the stops made by "stop after this item". */
    public static class StopCounting extends PlayService {
        /**
         * Static so the tests read the count through the class; setUp sets it back to 0.
         */
        static int stops;

        @Override
        public void onOpenPlayThisCompleteToStop() {
            stops++;
        }
    }

    /**
     * Writes the callbacks the tests check as short strings to events, in call order; the others
     * have empty bodies.
     */
    private class Recorder implements OnPlayerEventListener {
        @Override
        public void onChange(audio music) {
            events.add("change " + music.getId());
        }

        @Override
        public void onPlayerStart(boolean isFromResume) {
            events.add("start " + isFromResume);
        }

        @Override
        public void onPlayerPause() {
            events.add("pause");
        }

        @Override
        public void onPublish(long progress) {
        }

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onTimer(long remain) {
        }

        @Override
        public void onMusicListUpdate() {
        }

        @Override
        public void Totaltime(long totaltime) {
            events.add("total " + totaltime);
        }

        @Override
        public void onStopAudio() {
            events.add("stop");
        }

        @Override
        public void onStopOneAudio(audio music) {
            events.add("end " + music.getId());
        }

        @Override
        public void onSetSpeed(float speed) {
        }
    }
}
