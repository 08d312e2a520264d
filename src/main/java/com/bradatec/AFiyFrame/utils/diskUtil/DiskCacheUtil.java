/*
 * Keeps a lazily created singleton that owns an image-cache directory and a thread pool. Reads run
 * on the caller's thread and find a file named key + ".dat" in CacheDir, usually with a key from
 * getCacheKey. Writes are queued as PutFileRunnable tasks, so a file may not exist yet right after
 * a put. onDestory clears the directory, the pool and the singleton, and the next getInstance
 * builds a new one.
 */
package com.bradatec.AFiyFrame.utils.diskUtil;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.litesuits.go.SmartExecutor;
import com.bradatec.AFiyFrame.comm.info.AppCommInfo;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.app.ThreadPollUtil;
import com.bradatec.AFiyFrame.utils.dataUtil.MD5Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 功能：磁盘缓存文件工具类；<br>
 */

public class DiskCacheUtil {

    /**
     * Set by the constructor and shared by the lookups and the default write directory; it is null
     * after onDestory.
     */
    public static String CacheDir;// 图片缓存地址
    protected static DiskCacheUtil Instance;

    /**
     * Null after onDestory, and the put methods then drop their work silently.
     */
    protected SmartExecutor mThreadPool;

    /**
     * Clears the shared state; code that still holds this object can read nothing, because
     * CacheDir is null, and can write nothing, because the pool is null.
     */
    public void onDestory() {
        DiskCacheUtil.CacheDir = null;
        this.mThreadPool = null;
        Instance = null;
    }

    /**
     * Creates the cache directory and its parents if they are missing, before any read or write
     * uses it.
     */
    protected DiskCacheUtil() {
        CacheDir = AppCommInfo.DiskPath.DiskPath_Data_cache_img;
        File f1 = new File(CacheDir);
        if (!f1.exists()) {
            MLog.i("Create CacheDir：" + CacheDir);
            f1.mkdirs();
        }
        mThreadPool = ThreadPollUtil.CreatTPoll();

    }

    /**
     * The unsynchronized check skips the lock once an instance exists, and createObj checks again
     * under the lock so only one instance is built.
     */
    public static DiskCacheUtil getInstance() {
        if (Instance == null) {
            createObj();
        }
        return Instance;
    }

    protected static synchronized void createObj() {
        if (Instance == null) {
            Instance = new DiskCacheUtil();
        }
    }

    /**
     * 功能：Md5码<br>
     */
    public static String getCacheKey(String str) {
        // Null or empty input gives an empty key, not a digest.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return MD5Util.Md5ByteToStr(MD5Util.md5(str));
        }

    }

    /**
     * Returns the path of the key's .dat file, or null when no such file exists.
     */
    public String getCacheFileDir(String key) {
        File f1 = new File(CacheDir + "/" + key + ".dat");
        if (!f1.exists()) {
            return null;
        }
        return f1.toString();
    }

    public byte[] getCacheFile(String key) {
        File f1 = new File(CacheDir + "/" + key + ".dat");
        if (!f1.exists()) {
            return null;
        }
        // Reads the whole file into memory, and returns null when the file is missing.
        return FileUtil.readFile(f1);
    }

    public void putCacheFile(String key, Object obj) {
        // The key is taken as given, not hashed, and the write happens later on the pool.
        if (mThreadPool != null) {
            mThreadPool.execute(new PutFileRunnable(key, obj));
        }
    }

    /**
     * dirCacheKey is used as the directory, and the file is still named key + ".dat".
     */
    public void putCacheFile(String dirCacheKey, String key, Object obj) {
        if (mThreadPool != null) {
            mThreadPool.execute(new PutFileRunnable(dirCacheKey, key, obj));
        }
    }

    /**
     * 功能：获取缓存存活时间<br>
     *
     * @param key
     * @return 文件不存在时返回 -1
     */
    public long getCacheFileLifetime(String key) {
        File f1 = new File(CacheDir + "/" + key + ".dat");
        if (!f1.exists()) {
            return -1;
        }
        Date now = new Date();
        // Returns the age in milliseconds since the last write; a file modified 5000 ms ago gives
        // 5000.
        return now.getTime() - f1.lastModified();
    }

    /**
     * 功能：以完整路径方式保存缓存文件（key同时作为路径）<br>
     *
     * @param dirCacheKey
     * @param obj
     */
    public void putCacheFiles(String dirCacheKey, Object obj) {
        // Passing true makes dirCacheKey the exact file path, so no ".dat" is appended and the
        // lookup methods will not find the file by key.
        if (mThreadPool != null) {
            mThreadPool.execute(new PutFileRunnable(dirCacheKey, dirCacheKey, obj, true));
        }
    }

    /**
     * 功能：保存文件<br>
     */
    public class PutFileRunnable implements Runnable {
        protected String mCacheKey;
        /**
         * Must be a Bitmap or a byte[]; run casts anything else to byte[].
         */
        protected Object mSaveObj;
        /**
         * Either PutDir or AllPath is set, depending on the constructor.
         */
        protected String PutDir;
        /**
         * When set, this is the complete target file path and takes priority over PutDir.
         */
        protected String AllPath;

        public PutFileRunnable(String key, Object obj) {
            // CacheDir is read now, when the task is built, not when it runs.
            this(CacheDir, key, obj);
        }

        public PutFileRunnable(String Dir, String key, Object obj) {
            mCacheKey = key;
            mSaveObj = obj;
            PutDir = Dir;
        }

        /**
         * With isDir true, allPath is stored as the full file path; with false, it is treated as a
         * directory like the three-argument constructor.
         */
        public PutFileRunnable(String allPath, String key, Object obj,
                               boolean isDir) {
            mCacheKey = key;
            mSaveObj = obj;
            if (isDir) {
                AllPath = allPath;
            } else {
                PutDir = allPath;
            }
        }

        @Override
        public void run() {
            // The full path when given, else the keyed .dat file in PutDir that getCacheFile reads.
            File file = new File(AllPath != null ? AllPath : PutDir + "/" + mCacheKey + ".dat");
            // Missing parent directories are created, so callers can pass nested paths.
            File dirFile = file.getParentFile();
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream fos;
                BufferedOutputStream bos;
                Bitmap bitmap = null;
                byte[] buffer = null;

                // A value that is neither Bitmap nor byte[] throws a ClassCastException here; that
                // exception is not caught and ends the task.
                if (mSaveObj instanceof Bitmap) {
                    bitmap = (Bitmap) mSaveObj;
                } else {
                    buffer = (byte[]) mSaveObj;
                }

                {
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);

                    // A null buffer means the value was a Bitmap; a null mSaveObj leaves both null
                    // and fails on the compress call.
                    if (buffer == null) {
                        // PNG is lossless, so the quality argument has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    } else {
                        bos.write(buffer);
                    }
                    // Flushing before close makes sure the buffered bytes reach the file; IO
                    // errors are only printed and can leave a partial or empty file.
                    bos.flush();

                    bos.close();
                    fos.close();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
