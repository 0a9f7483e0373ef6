/*
 * Runs Media3 Transformer exports as suspending calls and reads basic video metadata with
 * MediaMetadataRetriever. Each private transform builds an H.264 Transformer and registers a
 * listener that resumes the coroutine on completion or error. It also ties coroutine cancellation
 * to Transformer.cancel, wraps one edited item in a single-sequence Composition, and starts the
 * export. The public createFromImages and resize call these transforms and turn their result into
 * the output path, or into null on any throwable.
 */
package org.cyridex.aiart.repositories.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.Crop
import androidx.media3.effect.OverlayEffect
import androidx.media3.effect.Presentation
import androidx.media3.effect.TextureOverlay
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The context builds each Transformer and lets MediaMetadataRetriever open content URIs.
 */
class VideoUtils(private val context: Context) : IVideoUtils {

    /**
     * Re-encodes the input video with a texture overlay built from the two bitmaps, and suspends
     * until the export finishes or fails.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private suspend fun transformFromImagesVideo(
        inputPath: String,
        outputPath: String,
        imageFirst: Bitmap,
        imageSecond: Bitmap,
    ) {
        // The coroutine only resumes from the listener callbacks. The block itself returns right
        // after start, while export runs in the background.
        suspendCancellableCoroutine { continuation ->
            val transformerBuilder = Transformer.Builder(context)
            val mimeType = MimeTypes.VIDEO_H264
            transformerBuilder.setVideoMimeType(mimeType)

            // The isActive guards in both callbacks skip resuming a continuation that was already
            // cancelled or resumed.
            val listener = object : Transformer.Listener {
                override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                    super.onCompleted(composition, exportResult)
                    continuation.resumeIfActive(Unit)
                }

                override fun onError(
                    composition: Composition,
                    exportResult: ExportResult,
                    exportException: ExportException,
                ) {
                    super.onError(composition, exportResult, exportException)
                    // The ExportException is thrown from the suspension point, so it reaches the
                    // try/catch in createFromImages or resize.
                    continuation.resumeWithExceptionIfActive(exportException)
                }
            }

            transformerBuilder.addListener(listener)

            val transformer = transformerBuilder.build()

            // This is registered before start, so cancelling the calling coroutine at any point
            // during export also stops the Transformer.
            continuation
                .invokeOnCancellation {
                    transformer.cancel()
                }

            val frameOverlay = FrameOverlay(
                VideoAnimationBitmap(
                    startImage = imageFirst,
                    endImage = imageSecond,
                )
            )
            // The overlay is the only video effect. With an empty audio processor list, no audio
            // processing is added.
            val videoEffects: List<Effect> = listOf(
                OverlayEffect(
                    ImmutableList.of<TextureOverlay>(frameOverlay)
                )
            )


            val mediaItem: MediaItem = MediaItem.fromUri(inputPath)
            val editedMediaItem: EditedMediaItem = EditedMediaItem
                .Builder(mediaItem)
                .setEffects(
                    Effects(
                        /* audioProcessors= */ emptyList(),
                        videoEffects
                    )
                )
                .build()

            val composition = Composition.Builder(
                EditedMediaItemSequence.Builder(editedMediaItem).build()
            ).build()

            // Output goes to outputPath, and completion is reported only through the listener
            // above.
            transformer.start(composition, outputPath)
        }
    }

    /**
     * Optionally clips the input to a time range and optionally crops it. It then scales the
     * frames to exactly width by height and exports as H.264.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private suspend fun transformResizeVideo(
        inputPath: String,
        outputPath: String,
        width: Int,
        height: Int,
        startPosition: Long,
        endPosition: Long,
        cropSize: RectF?,
    ) {
        suspendCancellableCoroutine { continuation ->
            val transformerBuilder = Transformer.Builder(context)
            val mimeType = MimeTypes.VIDEO_H264
            transformerBuilder.setVideoMimeType(mimeType)

            val listener = object : Transformer.Listener {
                override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                    super.onCompleted(composition, exportResult)
                    continuation.resumeIfActive(Unit)
                }

                override fun onError(
                    composition: Composition,
                    exportResult: ExportResult,
                    exportException: ExportException,
                ) {
                    super.onError(composition, exportResult, exportException)
                    continuation.resumeWithExceptionIfActive(exportException)
                }
            }

            transformerBuilder.addListener(listener)

            val transformer = transformerBuilder.build()

            continuation
                .invokeOnCancellation {
                    transformer.cancel()
                }

            // Clipping is applied only when both positions are given (-1 means "not set")
            val mediaItemBuilder = MediaItem.Builder().setUri(inputPath)
            // Clipping needs both bounds. For example, 1000 and 5000 keep the 1 s to 5 s span,
            // while 1000 and -1 export the whole video.
            if (startPosition != -1L && endPosition != -1L) {
                mediaItemBuilder.setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(startPosition)
                        .setEndPositionMs(endPosition)
                        .build()
                )
            }
            val mediaItem: MediaItem = mediaItemBuilder.build()
            // Effects apply in list order, so the crop happens first and the cropped region is
            // what gets scaled.
            val list = buildList {
                if (cropSize != null) {
                    // Media3 Crop takes normalized device coordinates from -1 to 1, and the RectF
                    // values are passed through unchanged. For example, left -1, right 0, top 1,
                    // bottom -1 keeps the left half of the frame.
                    add(
                        Crop(
                            /* left= */ cropSize.left,
                            /* right= */ cropSize.right,
                            /* bottom= */ cropSize.bottom,
                            /* top= */ cropSize.top
                        )
                    )
                }

                // Stretch-to-fit ignores aspect ratio. For example, 1920x1080 resized to 720x720
                // is squeezed horizontally rather than letterboxed.
                add(
                    Presentation.createForWidthAndHeight(
                        /* width= */ width,
                        /* height= */ height,
                        /* layout= */ Presentation.LAYOUT_STRETCH_TO_FIT
                    )
                )
            }

            val editedMediaItem: EditedMediaItem = EditedMediaItem
                .Builder(mediaItem)
                .setEffects(
                    Effects(
                        /* audioProcessors= */ emptyList(),
                        /* videoEffects= */ list
                    )
                )
                .build()

            // HDR input is read as if it were SDR, so it is encoded without HDR tone mapping.
            val composition = Composition.Builder(
                EditedMediaItemSequence.Builder(editedMediaItem).build()
            )
                .setHdrMode(Composition.HDR_MODE_EXPERIMENTAL_FORCE_INTERPRET_HDR_AS_SDR)
                .build()

            transformer.start(composition, outputPath)
        }
    }

    /**
     * A missing key falls back to 0 for width, height and duration, and to -1 for rotation. Any
     * exception gives null instead of partial metadata, including a source that cannot be opened
     * or a non-numeric value.
     */
    override fun getVideoMetadata(videoUri: Uri): IVideoUtils.VideoMetadata? {
        return try {
            MediaMetadataRetriever().use { retriever ->
                retriever.setDataSource(context, videoUri)
                val width =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                val height =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0

                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                val rotation =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()
                        ?: -1
                IVideoUtils.VideoMetadata(
                    width = width,
                    height = height,
                    durationMs = duration,
                    orientation = rotation,
                )
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Returns outputPath only after the export completes. Because Throwable is caught, a failure
     * or a CancellationException from the caller both become null here.
     */
    override suspend fun createFromImages(
        inputPath: String,
        outputPath: String,
        imageFirst: Bitmap,
        imageSecond: Bitmap,
    ): String? {
        return try {
            transformFromImagesVideo(
                inputPath = inputPath,
                outputPath = outputPath,
                imageFirst = imageFirst,
                imageSecond = imageSecond,
            )
            outputPath
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * A null cropSize skips cropping, and passing -1 for either position exports the full
     * duration.
     */
    override suspend fun resize(
        inputPath: String,
        outputPath: String,
        size: Size,
        startPosition: Long,
        endPosition: Long,
        cropSize: RectF?,
    ): String? {
        return try {
            transformResizeVideo(
                inputPath = inputPath,
                outputPath = outputPath,
                width = size.width,
                height = size.height,
                startPosition = startPosition,
                endPosition = endPosition,
                cropSize = cropSize,
            )
            outputPath
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * Resumes only while the continuation is still active.
     */
    private fun <T> CancellableContinuation<T>.resumeIfActive(value: T) {
        if (isActive) resume(value)
    }

    /**
     * Resumes with the error only while the continuation is still active.
     */
    private fun <T> CancellableContinuation<T>.resumeWithExceptionIfActive(value: Throwable) {
        if (isActive) resumeWithException(value)
    }
}
