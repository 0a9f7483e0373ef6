/*
 * Supplies Media3 with an OpenGL texture built from bitmaps provided per presentation time by
 * VideoAnimationBitmap. The bitmap is re-uploaded only when the bitmap for the current frame
 * differs from the previous one. getTextureId must run before getTextureSize, because the size is
 * read from the bitmap cached by that call.
 */
package org.cyridex.aiart.repositories.utils

import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.TextureOverlay

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

class FrameOverlay(
    private val videoAnimation: VideoAnimationBitmap,
) : TextureOverlay() {
    /**
     * A value of -1 means no texture has been created yet.
     */
    private var lastTextureId: Int = -1
    private var lastBitmap: Bitmap? = null

    @Throws(VideoFrameProcessingException::class)
    fun getBitmap(presentationTimeUs: Long): Bitmap {
        return videoAnimation.getBitmap(presentationTimeUs)
    }

    @Throws(VideoFrameProcessingException::class)
    override fun getTextureId(presentationTimeUs: Long): Int {
        val bitmap = getBitmap(presentationTimeUs)
        // update to texture only if changed
        if (bitmap != lastBitmap) {
            try {
                this.lastBitmap = bitmap
                // Deletes the previous texture first, so at most one texture is held.
                if (lastTextureId != -1) {
                    GLES20.glDeleteTextures(
                        1,
                        intArrayOf(
                            lastTextureId,
                        ),
                        0,
                    )
                    GlUtil.checkGlError()
                }
                lastTextureId = GlUtil.createTexture(
                    bitmap.width,
                    bitmap.height,
                    false,
                )
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lastTextureId)
                // Uploads a vertically flipped copy of the bitmap.
                val flipVertically = lastBitmap!!.flipBitmapVertically()
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, flipVertically, 0)

                GlUtil.checkGlError()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
        return lastTextureId
    }

    /**
     * Throws if getTextureId has not yet cached a bitmap.
     */
    override fun getTextureSize(presentationTimeUs: Long): Size =
        Size(lastBitmap!!.width, lastBitmap!!.height)
}
