/*
 * Models one chat message: its id, type, creation and update times, and read flag, plus a payload
 * drawn from the IPolymorphicContent variants nested here. Every nested variant is @Serializable,
 * but MessageItem itself is not, so its Calendar fields are outside kotlinx serialization. Because
 * the interface is sealed, a when expression over the payload can be exhaustive, and adding a
 * variant makes such expressions fail to compile until they handle it.
 */
package org.cyridex.aiart.models.chat

import java.util.Calendar
import kotlinx.serialization.Serializable
import org.cyridex.aiart.models.ImageEditorShape
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio

data class MessageItem(
    val messageId: Long = 0L,
    val messageType: MessageType,
    val date: Calendar,
    val dateUpdate: Calendar,
    val dataContent: IPolymorphicContent,
    var isRead: Boolean,
) {
    sealed interface IPolymorphicContent

    @Serializable
    data class Text(
        val text: String,
    ) : IPolymorphicContent

    @Serializable
    data class TextRich(
        val text: String,
        val spans: List<Span> = listOf(),
    ) : IPolymorphicContent {
        @Serializable
        data class Span(
            val color: String,
            val start: Int,
            val end: Int,
        )
    }

    @Serializable
    data class GenerationProgress(
        val messageRequestId: Long,
        val params: Params,
        val numberOfResults: Int,
        val recordId: String? = null,
        val generationType: GenerationType = GenerationType.UNKNOWN,
        val generationStatus: GenerationStatus = GenerationStatus.NONE,
    ) : IPolymorphicContent {
        @Serializable
        enum class Params {
            SHORT,
            LONG,
        }

        @Serializable
        enum class GenerationType {
            TEXT_2_IMAGE,
            IMAGE_2_IMAGE,
            UNKNOWN,
        }

        /**
         * kotlinx serialization stores enums by constant name, so renaming a constant in these
         * enums breaks reading data stored earlier.
         */
        @Serializable
        enum class GenerationStatus {
            IN_QUEUE,
            IN_PROCESS,
            DONE,
            NONE,
        }
    }

    @Serializable
    data class GenerationRequest(
        val positivePrompt: String,
        val negativePrompt: String,
        val positiveTagPackId: String?,
        val negativeTagPackId: String?,
        val isRisky: Boolean?,
        val styleId: String,
        val aspectRatio: DynamicStyleAspectRatio,
        val cfgScale: Int?,
        val steps: Int?,
        val imageInitPath: String?,
        val imageOptions: ImageOptions?,
        val strength: Float?,
    ) : IPolymorphicContent {
        @Serializable
        data class ImageOptions(
            val imageWithMaskPath: String,
            val inputMaskPath: String,
            val shapes: List<ImageEditorShape>,
        )
    }

    @Serializable
    data class GenerationResult(
        val messageRequestId: Long,
        val generationFiles: List<GenerationFile>,
    ) : IPolymorphicContent {
        /**
         * Only id, name, isBlur and filePath are required; with the defaults, a file has no
         * upscale, has the watermark on, and is not liked, fake or in progress.
         */
        @Serializable
        data class GenerationFile(
            val id: String,
            val name: String,
            val isBlur: Boolean,
            val filePath: String,
            val filePathUpScaled: String? = null,
            val isUpScaledSelected: Boolean = false,
            val isWatermarkRemoved: Boolean = false,
            val isWatermarkOn: Boolean = true,
            val isLike: Boolean = false,
            val isFake: Boolean = false,
            val inProgress: Boolean = false,
        ) {
            // Upscaled path when selected and available, otherwise the original path
            val selectedFilePatch
                get() =
                if (isUpScaledSelected && filePathUpScaled != null) {
                    // The null check smart-casts filePathUpScaled to String, so the getter returns
                    // a non-null String.
                    filePathUpScaled
                } else {
                    filePath
                }
        }
    }

    @Serializable
    data class Error(val text: String) : IPolymorphicContent

    @Serializable
    data class ErrorWithAction(
        val messageRequestId: Long,
        val text: String,
    ) : IPolymorphicContent
}
