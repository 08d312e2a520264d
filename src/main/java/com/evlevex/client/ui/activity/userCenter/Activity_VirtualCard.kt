/*
 * Shows a card image loaded from a URL, fitted to the screen width, and lets the user save it to
 * the photo folder or share it. A long press or the toolbar's right button opens a confirmation
 * popup whose callback downloads the image with code 100. The share button downloads with code 101
 * when no local copy exists yet. Both paths share `filePath` and `handler`: when a download
 * completes, the downloader's tag is posted as the message code. The handler then turns 100 into a
 * result toast plus a gallery update, and 101 into a second share attempt.
 */
package com.evlevex.client.ui.activity.userCenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evlevex.client.R
import com.evlevex.client.ui.activity.base.Activity_BaseLSYJ
import com.evlevex.client.ui.popwindow.PopWindowForSavePic
import com.evlevex.client.ui.popwindow.PopWindowForShareOld
import com.bradatec.AFiyFrame.comm.app.AFiyFrame
import com.bradatec.AFiyFrame.comm.net.NetCommInfo
import com.bradatec.AFiyFrame.comm.user.Entity_ShareInfo
import com.bradatec.AFiyFrame.utils.ImagUtil.ScreenshotUtil
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent
import com.bradatec.AFiyFrame.utils.app.ActivityUtil
import com.bradatec.AFiyFrame.utils.app.AppUtil
import com.bradatec.AFiyFrame.utils.app.DisplayUtil
import com.bradatec.AFiyFrame.utils.app.MLog
import com.bradatec.AFiyFrame.utils.diskUtil.FileUtil
import com.bradatec.AFiyFrame.utils.downUtil.DownFileListener
import com.bradatec.AFiyFrame.utils.downUtil.DownLoadUtil
import com.bradatec.AFiyFrame.utils.downUtil.IDownLoader
import com.bradatec.AFiyFrame.view.scrollView.MyScrollViewX
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar
import java.io.File

/**
 * 虚拟名片 界面
 */
class Activity_VirtualCard : Activity_BaseLSYJ(), OnToolBarListener, View.OnLongClickListener, PopWindowForSavePic.CallBack {
    /**
     * Image address taken from the "PicUrl" extra in DataInit; a share click does nothing while it
     * is empty, and downFile shows an error toast for it.
     */
    protected var PicUrl: String? = null
    /**
     * Local target of the latest download or screenshot. toShare checks for a file here before
     * downloading again, and handler case 100 reports and registers it.
     */
    protected var filePath: String? = null

    /**
     * Created lazily by whichever of the toolbar right button or the long press comes first, then
     * reused by both.
     */
    var popWindowForSavePic: PopWindowForSavePic? = null

    override fun onLeftEvent(view: View?) {
        finish()
    }

    override fun onRightEvent(view: View?, toolBarType: ToolBarType?) {
        if (popWindowForSavePic == null) {
            popWindowForSavePic = PopWindowForSavePic(this)
            popWindowForSavePic!!.setCallBack(this)
            popWindowForSavePic!!.content = "是否确认保存图片？"
        }
        popWindowForSavePic!!.showAndMiss()
    }


    /**
     * Reads the URL before starting the asynchronous image load, because setImageViewUrl uses
     * PicUrl.
     */
    override fun DataInit() {
        super.DataInit()
        PicUrl = intent.getStringExtra("PicUrl")
        MLog.d("ckck", "PicUrl:$PicUrl")
        setImageViewUrl()
        bindScrollView(findViewById<MyScrollViewX>(R.id.msvx))
    }

    private fun setImageViewUrl() {
        // The target resizes the ImageView before setting the bitmap, so the card keeps its own
        // aspect ratio at the new width.
        Glide.with(this).asBitmap().load(PicUrl).into(object : CustomTarget<Bitmap?>() {

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                // A zero width would divide by zero in the height calculation below.
                if (resource.width != 0) {
                    if (resource.width != 0) {
                        val layoutParams = findViewById<ImageView>(R.id.ivFakerCard).layoutParams
                        //宽度取屏幕宽度减去18dp的间距，高度按图像宽高比例计算
                        layoutParams.width = DisplayUtil.getScreenWidthPixels(this@Activity_VirtualCard) - DisplayUtil.dip2px(this@Activity_VirtualCard, 18F)
                        // Example: screen 1080 px, 18dp at density 3 is 54 px, so width is 1026; a
                        // 600×400 image gives 1026*400/600 = 684 (integer division truncates).
                        layoutParams.height = layoutParams.width * resource.height / resource.width
                        //赋值
                        try {
                            findViewById<ImageView>(R.id.ivFakerCard).layoutParams = layoutParams
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    findViewById<ImageView>(R.id.ivFakerCard).setImageBitmap(resource)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    /**
     * The toolbar may be absent from the layout, so it is null-checked; the card view always gets
     * the long-press listener.
     */
    override fun onBind() {
        super.onBind()
        val toolBar = findViewById<ToolCommBar>(R.id.topBar)
        if (toolBar != null) {
            toolBar.setOnToolBarListener(this)
        }
        findViewById<ImageView>(R.id.ivFakerCard).setOnLongClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_virtualcard
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    override fun onLongClick(v: View?): Boolean {
        if (popWindowForSavePic == null) {
            popWindowForSavePic = PopWindowForSavePic(this)
            popWindowForSavePic!!.setCallBack(this)
            popWindowForSavePic!!.content = "是否确认保存图片？"
        }
        popWindowForSavePic!!.showAndMiss()
        return true;
    }

    var downLoadUtil: DownLoadUtil? = null
    //下载文件
    private fun downFile(url: String?, code: Int) {

        // If storage is not writable it returns with no message. The target name comes from the
        // URL, so downloading the same URL again targets the same file. `code` becomes the handler
        // message sent on completion.
        MLog.d("aaaaa", "下载路径=$url")
        //判断sd可用
        if (!FileUtil.isExternalStorageWritable()) {
            return
        }
        if (TextUtils.isEmpty(url)) {
            Toa("图片地址错误")
            return
        }
        AFiyFrame.initFile()
        filePath = NetCommInfo.DCIM_PHOTOPath + "/" + DownLoadUtil.getFileName(url)
        val f = File(filePath)
        // The downloader and its listener are created once and reused. The listener posts the
        // `tag` set below, the code of the latest call.
        if (downLoadUtil == null) {
            downLoadUtil = DownLoadUtil(this)
            downLoadUtil!!.setDownFileListener(object : DownFileListener {

                override fun onStarted(downLoadUtil: IDownLoader, isContinue: Boolean, nowProgress: Int, totalProgress: Int, ext: Any?) {
                    showAndDismissLoadDialog(true, "正在下载...")
                }

                override fun onProgress(downLoadUtil: IDownLoader, nowProgress: Int, totalProgress: Int, speed: Int, ext: Any?) {
                    MLog.d("aaaaa", "nowProgress=$nowProgress@totalProgress=$totalProgress")
                }

                override fun onPause(downLoadUtil: IDownLoader, nowProgress: Int, totalProgress: Int, ext: Any?) {
                    showAndDismissLoadDialog(false, "")

                }

                override fun onCompleted(loader: IDownLoader, fileSavePath: String?, ext: Any?) {
                    MLog.d("aaaaa", "下载完成")
                    showAndDismissLoadDialog(false, "")
                    // The tag is read at completion, so the posted code is 100 after a save
                    // request and 101 after a share attempt.
                    handler.sendMessage(handler.obtainMessage(downLoadUtil!!.tag as Int))
                }

                override fun onError(downLoadUtil: IDownLoader, ex: Throwable, ext: Any?) {

                    showAndDismissLoadDialog(false, "")
                    // Errors only show a toast and post nothing, so a share attempt does not retry
                    // after a failed download.
                    Toa("下载失败")

                }

                override fun onPend(downLoadUtil: IDownLoader, ext: Any?) {

                }

                override fun blockComplete(downLoadUtil: IDownLoader?, ext: Any?) {

                }
            })
        }
        if (downLoadUtil != null) {
            downLoadUtil!!.tag = code
        }
        if (downLoadUtil != null) {
            downLoadUtil!!.startLoad(url, f.path, false, "需要使用您的存储权限，用来保存该图片到相册。")
        }
    }

    @ClickEvent(R.id.tv_ToShare)
    fun click(view: View) {
        if (view.id == R.id.tv_ToShare) {
            if (TextUtils.isEmpty(PicUrl)) {
                return
            }
            toShare(true)
        }
    }

    protected var popWindowForShare: PopWindowForShareOld? = null
    /**
     * isOnlyOne is true for the button press and false for the handler's retry. After one download
     * the missing file produces a toast instead of another download, which stops an endless loop.
     */
    private fun toShare(isOnlyOne: Boolean) {
        if (popWindowForShare == null) {
            popWindowForShare = PopWindowForShareOld(this)
        }
        val shareInfo = Entity_ShareInfo()
        shareInfo.share_type = -999
        if (TextUtils.isEmpty(filePath) || !File(filePath).exists()) {
            if (isOnlyOne) {
                downFile(PicUrl, 101)
            } else {
                Toa("分享图片不存在！")
            }
            return
        }
        // The share popup gets the local file at filePath, so the image must be downloaded first.
        shareInfo.file = File(filePath)
        popWindowForShare!!.setShareInfo(shareInfo)
        popWindowForShare!!.showAndMiss()
    }

    /**
     * Every message first dismisses the loading dialog; code 99 then shows it again.
     */
    protected var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showAndDismissLoadDialog(false)
            when (msg.what) {
                99 -> showAndDismissLoadDialog(true)
                100 -> {
                    val file = File(filePath)
                    // The existence check tells a completed save from a missing file, even though
                    // the download reported completion.
                    Toa(if (file.exists()) "保存成功至：" + DownLoadUtil.getFilePathName(filePath)!! else "保存失败")
                    //保存图片文件流到相册
                    AppUtil.updateGallery(this@Activity_VirtualCard, file)
                }
                // After a code-101 download, the share is retried only if the activity still
                // exists.
                101 -> if (!isDestroyed) toShare(false)
            }
        }
    }

    /**
     * The type argument is ignored; any confirmation starts a download with code 100.
     */
    override fun onCallBack(popWindowForSavePic: PopWindowForSavePic, type: Int) {
        //保存图片文件流
        downFile(PicUrl, 100)
    }

    /**
     * Saves a screenshot of the card view as a timestamped .jpg in the photo folder on MyThread,
     * and points filePath at it so handler case 100 can report it.
     */
    private fun saveScreenshotPic(code: Int) {
        filePath = NetCommInfo.DCIM_PHOTOPath + "/" + System.currentTimeMillis() + ".jpg"
        val myThread = MyThread(handler, filePath!!, code)
        myThread.start()
    }

    //截屏线程
    protected inner class MyThread(protected var handler: Handler, protected var path: String, protected var code: Int) : Thread() {
        /**
         * Posting 99 before the capture shows the loader during the capture; `code` is posted only
         * after the file is written.
         */
        override fun run() {
            super.run()
            handler.sendMessage(handler.obtainMessage(99))
            ScreenshotUtil.getViewScreenShotFile(findViewById(R.id.ivFakerCard), path)
            handler.sendMessage(handler.obtainMessage(code))
        }
    }

    companion object {
        /**
         * A null context does nothing; the transition animation applies only to an Activity; the
         * extra key matches the one read in DataInit.
         */
        fun open(mContext: Context?, picUrl: String) {
            if (mContext == null) return
            val intent = Intent(mContext, Activity_VirtualCard::class.java)
            if (mContext is Activity) {
                ActivityUtil.setActivityAnimation(mContext, AnimationUtil.MyAnimationType.Breathe)
            }
            intent.putExtra("PicUrl", picUrl)
            mContext.startActivity(intent)
        }
    }
}
