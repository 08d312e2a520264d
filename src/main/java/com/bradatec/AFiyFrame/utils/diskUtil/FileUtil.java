/*
 * Static helpers turn Uris into file paths, build shareable Uris for files, launch camera, gallery
 * and crop activities, and read, size, format and delete files. getImageUri is the shared step. On
 * Android N and later it uses FileProvider, and on earlier versions a file Uri. The camera, crop
 * and open helpers all pass their files through it. getPath tries document providers and the _data
 * column first, and falls back to copying the content into the app cache. Crop requests write to a
 * fresh cache file kept in the static fileName, which IsCorpSaveLocation checks, so only the
 * latest crop is tracked.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bradatec.AFiyFrame.comm.app.AFiyFrame;
import com.bradatec.AFiyFrame.utils.app.MLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具：Uri 与路径、拍照 / 相册 / 裁剪、文件大小与读写
 * 向其他应用共享文件走 FileProvider（authority：包名 + ".provider"）
 */
public class FileUtil {

    /**
     * 最近一次裁剪的输出文件（裁剪界面写入；IsCorpSaveLocation 为 true 时可用）
     */
    public static File fileName;

    /* ********************************** Uri 与路径 ********************************** */

    private static Context appContext() {
        // Helpers that take no Context get it here.
        return AFiyFrame.$();
    }

    /**
     * 拍照保存的临时文件
     */
    public static File getCarchFile() {
        // Prefers the external cache and uses internal cache when that is unavailable. The file
        // name is fixed, so each capture overwrites the previous photo.
        File dir = new File(appContext().getExternalCacheDir() != null ? appContext().getExternalCacheDir()
                : appContext().getCacheDir(), "camera");
        dir.mkdirs();
        return new File(dir, "camera_photo.jpg");
    }

    public static Uri getImageUri() {
        return getImageUri(appContext(), getCarchFile());
    }

    public static Uri getImageUri(Context context, File file) {
        if (context == null || file == null)
            return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared by the app.
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside its
            // configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getFileUri(File file) {
        return getImageUri(appContext(), file);
    }

    /**
     * Uri 对应的本地路径；无法直接得到路径的 content Uri 会先复制到缓存目录
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null)
            return null;
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A document id like "primary:DCIM/a.jpg" maps to the external storage directory
                // plus "/DCIM/a.jpg". Other volumes fall through to copyToCache.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1)
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Ids with a "raw:" prefix already hold a path, for example "raw:/x/a.pdf" gives
                // "/x/a.pdf".
                if (docId.startsWith("raw:"))
                    return docId.substring(4);
                try {
                    // Numeric ids are appended to the public downloads Uri. A non-numeric id
                    // throws NumberFormatException, which is ignored, so the method ends in
                    // copyToCache.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null)
                        return path;
                } catch (NumberFormatException ignored) {
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id like "image:42" selects the Images table and queries the row with _id 42.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0]))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0]))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0]))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                if (contentUri != null && split.length > 1) {
                    String path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    if (path != null)
                        return path;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String path = getDataColumn(context, uri, null, null);
            // A _data path is used only if the file exists there. Otherwise the content is copied.
            if (path != null && new File(path).exists())
                return path;
        }
        // Every branch that did not return a path ends here.
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested. Query failures are logged and give null.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            MLog.e("FileUtil", "getDataColumn " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The last path segment becomes the cache file name, or the current time in milliseconds
        // when it is empty.
        String name = uri.getLastPathSegment();
        if (TextUtils.isEmpty(name))
            name = String.valueOf(System.currentTimeMillis());
        File dir = new File(context.getCacheDir(), "uri");
        dir.mkdirs();
        // Taking getName of the segment drops any directory parts, so the copy stays inside the
        // cache "uri" directory. A repeated name overwrites the earlier copy.
        File out = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null)
                return null;
            copy(in, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            MLog.e("FileUtil", "copyToCache " + e.getMessage());
            return null;
        }
    }

    /* ********************************** 拍照 / 相册 / 裁剪 ********************************** */

    public static void choseHeadImageFromCamera(Activity activity, int requestCode) {
        File file = getCarchFile();
        // The previous photo is removed, so an old file cannot be taken for the new capture
        // result.
        if (file.exists())
            file.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri(activity, file));
        // The grants let the camera app write to the FileProvider Uri passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void choseHeadImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void choseVideoFromCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void choseVideoFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪，结果写入 fileName（w × h）
     */
    public static void cropRawPhotoSaveLocation(Activity activity, int w, int h, Uri uri, int requestCode) {
        startCrop(activity, w, h, uri, requestCode);
    }

    /**
     * useUCrop：裁剪结果由 UCropUtil.handleCropResult 从返回的 Intent 取得（data 为输出 Uri）
     */
    public static void cropRawPhotoSaveLocation(Activity activity, int w, int h, Uri uri, int requestCode, boolean useUCrop) {
        startCrop(activity, w, h, uri, requestCode);
    }

    /**
     * 大图裁剪：结果不经 Intent 返回，只写入 fileName
     */
    public static void cropRawPhotoForBigPic(Activity activity, int w, int h, Uri uri, int requestCode) {
        startCrop(activity, w, h, uri, requestCode);
    }

    public static void cropRawPhotoForBigPic(Activity activity, int w, int h, Uri uri, int requestCode, boolean useUCrop) {
        startCrop(activity, w, h, uri, requestCode);
    }

    /**
     * Every crop overload ends here with the same system crop intent, whatever useUCrop is set to.
     */
    private static void startCrop(Activity activity, int w, int h, Uri uri, int requestCode) {
        File dir = new File(activity.getCacheDir(), "crop");
        dir.mkdirs();
        // A timestamped name gives each crop a new file. Replacing the static field means an
        // earlier crop file is no longer tracked.
        fileName = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // w and h serve as both aspect ratio and output size. For example, 300 and 300 request a
        // 1:1 crop 300 pixels square.
        intent.putExtra("aspectX", w);
        intent.putExtra("aspectY", h);
        intent.putExtra("outputX", w);
        intent.putExtra("outputY", h);
        intent.putExtra("scale", true);
        // The result is not returned as Intent data. The crop app writes it to the EXTRA_OUTPUT
        // Uri.
        intent.putExtra("return-data", false);
        Uri outputUri = getImageUri(activity, fileName);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Putting the output Uri in ClipData lets the read and write grant flags apply to it as
        // well as to the input Uri.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outputUri));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪结果是否已写入 fileName
     */
    public static boolean IsCorpSaveLocation() {
        // The file must exist and be non-empty to count as written.
        return fileName != null && fileName.exists() && fileName.length() > 0;
    }

    /**
     * 裁剪返回的 Bitmap 存为 jpg 文件
     */
    public static File saveCropPic(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        File dir = new File(appContext().getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            // The bitmap is written as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file;
        } catch (IOException e) {
            MLog.e("FileUtil", "saveCropPic " + e.getMessage());
            return null;
        }
    }

    /* ********************************** 大小与读写 ********************************** */

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String byteToMB(long size) {
        // Converts bytes to megabytes with two decimals. For example, 1572864 gives "1.50MB".
        return new DecimalFormat("0.00").format(size / 1024f / 1024f) + "MB";
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * 文件或目录（递归）的字节数
     */
    public static long getFileOrFilesSize(String path) {
        if (TextUtils.isEmpty(path))
            return 0;
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                size += sizeOf(f);
        return size;
    }

    public static String formatFileSizeToString(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero and negative sizes both give "0B".
        if (size <= 0)
            return "0B";
        if (size < 1024)
            return size + "B";
        // Each unit starts at 1024 of the unit below, so the number shown is at least 1.00. For
        // example, 1536 gives "1.50KB" and 1048576 gives "1.00MB".
        if (size < 1024 * 1024)
            return df.format(size / 1024d) + "KB";
        if (size < 1024L * 1024 * 1024)
            return df.format(size / 1048576d) + "MB";
        return df.format(size / 1073741824d) + "GB";
    }

    /**
     * 链接或路径的文件名（去掉查询串）
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        // The query string is cut first. For example, "dir/b.png?x=1" gives "b.png", and a string
        // without "/" is returned whole.
        int q = url.indexOf('?');
        if (q >= 0)
            url = url.substring(0, q);
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 删除文件或目录（递归）
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists())
            return;
        if (file.isDirectory()) {
            // Children are deleted first, because File.delete fails on a directory that is not
            // empty.
            File[] files = file.listFiles();
            if (files != null)
                for (File f : files)
                    deleteFile(f);
        }
        file.delete();
    }

    public static byte[] readFile(File file) {
        if (file == null || !file.exists())
            return null;
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is read into memory.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copy(in, bos);
            return bos.toByteArray();
        } catch (IOException e) {
            MLog.e("FileUtil", "readFile " + e.getMessage());
            return null;
        }
    }

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getImageUri(context, file), mime == null ? "*/*" : mime);
        // NEW_TASK lets a non-Activity context start the chooser.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. It leaves closing the streams to the
        // callers' try-with-resources.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
    }
}
