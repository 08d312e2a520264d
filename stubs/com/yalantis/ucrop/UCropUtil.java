package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Replacement for the app's uCrop helper: reads where a crop activity left its result. The output
 * Uri is taken from the result intent (uCrop's output extra, MediaStore's output extra, or the
 * intent data); a crop that only returned a bitmap in "data" gets it saved as a JPEG in the cache
 * dir. Null when the result holds nothing.
 */
public final class UCropUtil {

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private UCropUtil() {
    }

    public static Uri handleCropResult(Context context, Intent result) {
        if (result == null) return null;
        Uri uri = uriExtra(result, EXTRA_OUTPUT_URI);
        if (uri == null) uri = uriExtra(result, MediaStore.EXTRA_OUTPUT);
        if (uri == null) uri = result.getData();
        if (uri != null) return uri;
        Parcelable data = result.getParcelableExtra("data");
        if (data instanceof Bitmap && context != null) {
            File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                ((Bitmap) data).compress(Bitmap.CompressFormat.JPEG, 90, stream);
                return Uri.fromFile(out);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static Uri uriExtra(Intent intent, String key) {
        Parcelable value = intent.getParcelableExtra(key);
        return value instanceof Uri ? (Uri) value : null;
    }
}
