package com.qiniu.qmedia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.qiniu.qmedia.component.player.QLogLevel
import com.qiniu.qmedia.component.player.QPlayerContext
import com.qiniu.qmedia.component.player.QPlayerControlHandler
import com.qiniu.qmedia.component.player.QPlayerRenderHandler

/**
 * Stand-in for the QPlayer2 SDK's player view: a SurfaceView that owns one player (the tree's
 * QPlayerContext) and hands its surface and size to the player's render handler.
 */
class QSurfacePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    private val mPlayerContext = QPlayerContext(QLogLevel.LOG_INFO, context.cacheDir.absolutePath + "/qplayer")

    val playerControlHandler: QPlayerControlHandler
        get() = mPlayerContext.playerControlHandler

    val playerRenderHandler: QPlayerRenderHandler
        get() = mPlayerContext.playerRenderHandler

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        playerRenderHandler.setSurface(holder.surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        playerRenderHandler.synchSurfaceSize(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        playerRenderHandler.setSurface(null)
    }
}
