// Stand-in for the Umeng share/sign-in SDK (not served): an image to share, from a file, an address or a resource.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private File file;
    private int resId;

    public UMImage(Context context, File file) {
        this.file = file;
        this.url = file == null ? null : file.getAbsolutePath();
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = "res:" + resId;
    }

    @Override
    public boolean hasContent() {
        if (file != null) {
            return file.exists();
        }
        return resId != 0 || super.hasContent();
    }
}
