/*
 * Compresses each queued image path as its own task on one shared single-thread executor, posting
 * onStart and then onSuccess or onError to the listener on the main thread. Files at or below
 * ignoreBy kilobytes come back unchanged. Larger ones are decoded at a power-of-two sample, such
 * as 2 for a 4000-pixel side, keeping the longest side under 2560, then saved as JPEG.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the Luban image compressor: each loaded image larger than ignoreBy (KB) is
 * decoded at a reduced sample size and written as a JPEG into the target directory; smaller ones
 * are handed back unchanged. Work runs on a background thread; the listener hears about each file
 * on the main thread.
 */
public class Luban {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /** Longest side a compressed image keeps, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreSizeKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreSizeKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> todo = new ArrayList<>(paths);
        for (final String path : todo) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    post(main, 0, null, null);
                    try {
                        post(main, 1, compress(new File(path)), null);
                    } catch (Throwable e) {
                        post(main, 2, null, e);
                    }
                }
            });
        }
    }

    private void post(Handler main, final int what, final File file, final Throwable error) {
        if (listener == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) listener.onStart();
                else if (what == 1) listener.onSuccess(file);
                else listener.onError(error);
            }
        });
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) throw new IOException("no such image: " + source);
        if (source.length() <= ignoreSizeKb * 1024L) return source;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + source);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
        if (bitmap == null) throw new IOException("cannot decode: " + source);
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
