package com.qiniu.qmedia.component.player

import android.os.Bundle
import android.view.Surface

/**
 * Stand-in for the QPlayer2 SDK's render handler: the drawing side of one player (surface, size,
 * ratio, filters), passed to the tree's QPlayerJNI, and the first-frame notice for its render
 * listeners.
 */
class QPlayerRenderHandler(private val mQPlayerJNI: QPlayerJNI) : QIPlayerRenderHandler {

    private val mRenderListeners = mutableListOf<QIPlayerRenderListener>()

    init {
        mQPlayerJNI.addPlayerNotifyListener(object : QIPlayerNotifyListener {
            override fun onNotify(id: QPlayerNotify, data: Bundle?) {
                if (id == QPlayerNotify.NOTIFY_SCREEN_RENDER_FIRST_FRAME) {
                    val elapsed = data?.getLong(QPlayerNotifyParamKeys.SCREEN_RENDER_FIRST_FRAME_ELAPSED_TIME.value) ?: 0L
                    for (listener in mRenderListeners) {
                        listener.onFirstFrameRendered(elapsed)
                    }
                }
            }
        })
    }

    fun addPlayerRenderListener(listener: QIPlayerRenderListener) {
        mRenderListeners.add(listener)
    }

    fun removePlayerRenderListener(listener: QIPlayerRenderListener) {
        mRenderListeners.remove(listener)
    }

    fun removeAllPlayerRenderListener() {
        mRenderListeners.clear()
    }

    override fun setSurface(surface: Surface?): Boolean = mQPlayerJNI.setSurface(surface)

    override fun synchSurfaceSize(width: Int, height: Int): Boolean = mQPlayerJNI.synchSurfaceSize(width, height)

    override fun setRenderRatio(ratio: QPlayerSetting.QPlayerRenderRatio): Boolean = mQPlayerJNI.setRenderRatio(ratio)

    override fun setBlindType(type: QPlayerSetting.QPlayerBlind): Boolean = mQPlayerJNI.setBlindType(type)

    override fun setPanoramaViewRotate(rotateX: Float, rotateY: Float): Boolean =
        mQPlayerJNI.setPanoramaViewRotate(rotateX, rotateY)
}
