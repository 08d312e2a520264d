/*
 * Measures and empties the app's internal and external cache directories. Both operations walk the
 * file tree recursively, and a null external cache directory counts as empty. getFormatSize turns
 * the byte total into a readable string.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清理
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的全部内容（目录本身保留）
     */
    private static void deleteDir(File dir) {
        // Deletes only the children; the directory passed in is kept so the app can keep writing
        // its caches there.
        if (dir == null || !dir.isDirectory())
            return;
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            // Empties a subdirectory before deleting it, because File.delete fails on a non-empty
            // directory; failed deletes are ignored.
            if (f.isDirectory())
                deleteDir(f);
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                size += getFolderSize(f);
        return size;
    }

    /**
     * 字节数格式化为 B / KB / MB / GB（两位小数）
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB. Example: 1536
        // becomes 1.5 and returns "1.50KB", while 1023 stays "1023B".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        if (i == 0)
            return (long) size + units[0];
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
