package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.Locale;

/**
 * Part of the cn.jzvd player replacement: helpers, and the saved playback positions. A position
 * is kept per video key; a video watched to the end is kept as FINISHED, which reads as 0 (start
 * over) through getSavedProgress and as itself through getSavedProgressOrinal. A lesson's audio
 * can be tied to its video so both share one position.
 */
public class JZUtils {

    /** Saved in place of a position once a video was played to its end. */
    public static final long FINISHED = -1;

    private static final String PROGRESS = "JZVD_PROGRESS";
    private static final String RELATION = "JZVD_VIDEO_MUSIC";

    public static Activity scanForActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) return (Activity) context;
            if (!(context instanceof ContextWrapper)) return null;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static String stringForTime(long timeMs) {
        if (timeMs <= 0 || timeMs >= 24L * 60 * 60 * 1000) return "00:00";
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60, minutes = (totalSeconds / 60) % 60, hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static SharedPreferences progress(Context context) {
        return context.getSharedPreferences(PROGRESS, Context.MODE_PRIVATE);
    }

    public static void saveProgress(Context context, Object url, long position) {
        if (!Jzvd.SAVE_PROGRESS || context == null || url == null) return;
        progress(context).edit().putLong(String.valueOf(url), position).apply();
    }

    /** The saved position of the video in ms; 0 when none, or when it was watched to the end. */
    public static long getSavedProgress(Context context, Object url) {
        return Math.max(0, getSavedProgressOrinal(context, url));
    }

    /** The saved value as stored: 0 never watched, FINISHED watched to the end, else the position. */
    public static long getSavedProgressOrinal(Context context, Object url) {
        if (context == null || url == null) return 0;
        return progress(context).getLong(String.valueOf(url), 0);
    }

    public static void clearSavedProgress(Context context, Object url) {
        // A null url removes nothing here, unlike JiaoZi's clearSavedProgress, which clears every
        // saved position when given null.
        if (context == null || url == null) return;
        progress(context).edit().remove(String.valueOf(url)).apply();
    }

    /** Ties a lesson's audio to its video, so the audio resumes where the video stopped. */
    public static void saveVideoMusicRelation(Context context, String videoUrl, String audioUrl) {
        if (context == null || videoUrl == null || audioUrl == null || audioUrl.isEmpty()) return;
        context.getSharedPreferences(RELATION, Context.MODE_PRIVATE).edit().putString(audioUrl, videoUrl).apply();
    }

    /** Saves the audio's position, under its video when tied to one, so both resume there. */
    public static void saveMusicProgress(Context context, String audioUrl, long position) {
        if (context == null || audioUrl == null) return;
        String videoUrl = context.getSharedPreferences(RELATION, Context.MODE_PRIVATE).getString(audioUrl, null);
        saveProgress(context, videoUrl != null ? videoUrl : audioUrl, position);
    }

    /** The audio's position: its video's saved position when tied to one, else its own. */
    public static long getSavedMusicProgress(Context context, String audioUrl) {
        if (context == null || audioUrl == null) return 0;
        String videoUrl = context.getSharedPreferences(RELATION, Context.MODE_PRIVATE).getString(audioUrl, null);
        return getSavedProgress(context, videoUrl != null ? videoUrl : audioUrl);
    }
}
