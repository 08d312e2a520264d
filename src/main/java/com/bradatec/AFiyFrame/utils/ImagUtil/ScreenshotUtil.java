/*
 * Saves a picture of a view to a file. The view is drawn onto a bitmap of its own size, the bitmap
 * is compressed to PNG or JPEG according to the path's extension, and the bitmap is freed
 * afterwards. Null input, an unmeasured view or a failed write returns null.
 */
package com.bradatec.AFiyFrame.utils.ImagUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * View 截图
 */
public class ScreenshotUtil {

    /**
     * 把 view 当前的内容画成图片并存到 path（.png 存 PNG，其余存 JPEG）
     *
     * @return 保存的文件，view 未测量或保存失败时返回 null
     */
    public static File getViewScreenShotFile(View view, String path) {
        if (view == null || path == null || view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean png = path.toLowerCase().endsWith(".png");
        // JPEG has no alpha channel, so the canvas is painted white first. Otherwise transparent
        // areas would come out black. PNG keeps the transparency.
        if (!png)
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are created. If mkdirs fails, the stream opening below throws and
        // the method returns null.
        if (dir != null && !dir.exists())
            dir.mkdirs();
        // try-with-resources closes the stream on both success and failure. The quality value 100
        // has no effect on PNG.
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
            return file;
        } catch (Exception e) {
            MLog.e("ScreenshotUtil", "save error " + e.getMessage());
            return null;
        } finally {
            // The bitmap is recycled in every case, because only the written file is returned.
            bitmap.recycle();
        }
    }
}
