/*
 * Reads the device image library a page at a time and groups the same rows into folders by parent
 * directory. initPhotos must run first, because it loads the single cursor that every later read
 * uses. getPhotosByPage reads a page on the IO dispatcher and hands it to the listener on the main
 * thread. After that page it starts the folder scan if that scan has not yet finished. Page reads
 * and the folder scan both move the shared cursor, so each page read stops a running scan before
 * it reads.
 */
package com.yuyh.library.imgsel.utils

import android.app.Activity
import android.database.Cursor
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.content.CursorLoader
import com.yuyh.library.imgsel.bean.Folder
import com.yuyh.library.imgsel.bean.Image
import com.yuyh.library.imgsel.common.OnPhotoReadListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PhotoLoaderUtil {
    /**
     * Rows per page, which is the most images a single getPhotosByPage call returns.
     */
    val PageSize = 150
    private val IMAGE_PROJECTION = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media._ID
    )
    /**
     * One cursor whose position is shared by page reads and the folder scan, so only one of them
     * may walk it at a time.
     */
    var mCursor: Cursor? = null
    var currentPage = 0
    /**
     * Holds the cursor's row count, not a number of pages.
     */
    var allPageCount = 0
    var folderList = mutableListOf<Folder>()
    /**
     * Set only after a full scan, so a scan that is stopped partway leaves this false and the next
     * page read starts the scan again.
     */
    var hasFolderGened = false
    var isRunningFolderInit: Boolean = false
    var initFolderJob: Job? = null

    /**
     * Loads on the calling thread; an unknown type leaves the cursor and count unchanged.
     */
    fun initPhotos(type: Int, activity: AppCompatActivity) {
        getCursorLoader(type, activity)?.let {
            mCursor = it.loadInBackground()
            mCursor?.let { cursor -> allPageCount = cursor.count }
        }
    }


    /**
     * 一页一页读取，防止OOM
     */
    fun getPhotosByPage(activity: AppCompatActivity?, onPhotoReadListener: OnPhotoReadListener?) {
        activity?.lifecycleScope?.launch(Dispatchers.IO) {
            if (mCursor == null) return@launch

            launch {
                stopInitFolder()
            }.join()    //这里必须要等读取文件夹的任务结束

            val images = mutableListOf<Image>()
            // Page offset, for example currentPage 2 gives row 300; at or beyond the row count
            // only the end callback fires.
            val lastPosition = currentPage * PageSize
            if (lastPosition >= mCursor!!.count) {
                withContext(Dispatchers.Main) {
                    onPhotoReadListener?.onPhotoReadEnd(currentPage)
                }
                return@launch
            }

            mCursor!!.moveToPosition(lastPosition)
            for (i in 1..PageSize) {
                val path = mCursor!!.getString(mCursor!!.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                val name = mCursor!!.getString(mCursor!!.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                val image = Image(path, name, 101)
                images.add(image)
                // Stops after 150 rows or at the last row, so the final page may be shorter.
                if (i >= PageSize || !mCursor!!.moveToNext()) break
            }

            // The next read starts at the following page, which past the last row sends the end callback.
            currentPage++
            withContext(Dispatchers.Main) {
                onPhotoReadListener?.onPhotoRead(lastPosition / PageSize, images)
                if (!hasFolderGened) {
                    initAllFolder(activity, onPhotoReadListener)
                }
            }
        }
    }

    @Synchronized
    fun initAllFolder(activity: AppCompatActivity?, onPhotoReadListener: OnPhotoReadListener?) {
        // A second call while a scan is running is ignored.
        if (isRunningFolderInit) return

        initFolderJob = activity?.lifecycleScope?.launch(Dispatchers.IO) {
            if (mCursor == null) return@launch
            // The folder list is rebuilt from the first row each time, because a stopped scan may
            // have left it partly filled.
            folderList.clear()
            mCursor!!.moveToFirst()

            isRunningFolderInit = true
            do {
                val path = mCursor!!.getString(mCursor!!.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                val name = mCursor!!.getString(mCursor!!.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                val image = Image(path, name, 101)

                var imageFile = File(path)
                var imageFolder = imageFile.parentFile
                // Skips rows whose file is missing or shorter than 10 bytes.
                if (imageFolder != null && imageFile.exists() && imageFile.length() >= 10) {    //过滤异常数据
                    val folder = folderList.find { it.path == imageFolder.absolutePath }
                    if (folder != null) {
                        folder.images.add(image)
                    } else {
                        val newFolder = Folder()
                        newFolder.name = imageFolder?.name
                        newFolder.path = imageFolder?.absolutePath
                        newFolder.cover = image
                        val images = mutableListOf(image)
                        newFolder.images = images
                        folderList.add(newFolder)
                    }
                }
            } while (isRunningFolderInit && mCursor!!.moveToNext())

            // A stopped scan returns without a callback.
            if (!isRunningFolderInit) {
                return@launch
            }
            hasFolderGened = true
            withContext(Dispatchers.Main) {
                isRunningFolderInit = false
                onPhotoReadListener?.onAllFolderRead(currentPage, folderList, hasFolderGened)
            }
        }
    }

    suspend fun stopInitFolder() {
        // Clearing the flag first ends the do-while at the next row check, even before the cancel
        // takes effect.
        isRunningFolderInit = false
        initFolderJob?.cancelAndJoin()
        delay(100)
    }

    fun getCursorLoader(type: Int, activity: Activity): CursorLoader? = when (type) {
        0 -> CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
        // Excludes any row whose path contains ".gif"; both queries list the newest images first.
        1 -> CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, "${IMAGE_PROJECTION[0]} not like '%.gif%'", null, MediaStore.Images.Media.DATE_ADDED + " DESC")
        else -> null
    }
}
