/*
 * UI models for the generation chat screen: the prompt field, the style list with its premium
 * badges, the image and mask inputs, the generate button and the chat rows. Sealed types let the
 * composables pick a layout for each case. Each row carries the id of the message it stands for.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toImageUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** Which part of the chat's options panel is open. */
enum class PanelState { DEFAULT, SHOW_FIRST_PART, SHOW_SECOND_PART }

/**
 * textColor is a colour resource. textLengthText is the ready-made counter text, and textMaxCount
 * is its limit.
 */
data class PromptStateUi(
    val userText: String,
    val tagPackPrompt: String,
    val textLengthText: String,
    @ColorRes val textColor: Int,
    val textMaxCount: Int,
)

/**
 * isFake defaults to false, so only entries built with it set are marked.
 */
data class StyleUi(
    val id: String,
    val image: ImageUi,
    val text: TextUi,
    val premState: PremState,
    val selected: Boolean,
    val isFake: Boolean = false,
) {
    /**
     * NotPrem draws no badge. Each Prem case supplies the drawable for its badge: the premium
     * icon, a lock or the TikTok icon.
     */
    sealed interface PremState {
        data object NotPrem : PremState

        sealed interface Prem : PremState {
            @get:DrawableRes val resId: Int

            data object Available : Prem { override val resId get() = R.drawable.ic_prem_small }
            data object NotAvailable : Prem { override val resId get() = R.drawable.ic_lock }
            data object NotAvailableTiktok : Prem { override val resId get() = R.drawable.ic_social_tiktok }
        }
    }
}

/**
 * selectedPosition stays null while no style is selected. The defaults give an empty list with no
 * error.
 */
data class StylesUi(
    val styles: List<StyleUi> = emptyList(),
    val selectedPosition: Int? = null,
    val isError: Boolean = false,
)

/**
 * strengthState starts at 0f, and isStrengthShowing decides whether its control is shown.
 */
data class ImageFunctionsUi(
    val strengthState: Float = 0f,
    val isStrengthShowing: Boolean,
    val isImgToTextEnabled: Boolean,
)

/**
 * Empty offers to add an image, using the add icon. Selected shows the chosen image and offers to
 * remove it.
 */
sealed class UserImageUi(val image: ImageUi, val text: TextUi) {
    class Empty : UserImageUi(R.drawable.ic_image_to_image.toImageUi(), R.string.chat_add_image.toTextUi())
    class Selected(image: ImageUi) : UserImageUi(image, R.string.chat_remove_image.toTextUi())

    /**
     * This needs a composable context because it reads the theme. The remove text uses the error
     * colour.
     */
    @Composable
    fun getTextColor(): Color = if (this is Selected) ArtaTheme.colors.error else ArtaTheme.colors.tint
}

sealed class MaskUi(val image: ImageUi, val text: TextUi, val imageSize: Dp) {
    /**
     * The empty brush icon draws at 24dp, and a chosen mask at 32dp.
     */
    class Empty : MaskUi(R.drawable.ic_brush.toImageUi(), R.string.chat_add_mask.toTextUi(), 24.dp)
    class Selected(image: ImageUi) : MaskUi(image, R.string.chat_edit_mask.toTextUi(), 32.dp)
}

sealed interface RandomFantasyEventUi {
    data class AnimateIcon(val delay: Long) : RandomFantasyEventUi
}

/** What the style FAQ dialog shows. */
@kotlinx.parcelize.Parcelize
data class FaqMessageUi(
    val preview: String,
    val styleTitle: String,
    val styleSubtitleText: String,
    val styleDescriptionText: String,
) : android.os.Parcelable

/** The generate button's badge: none, the rewarded-ad video or the premium icon. */
data class BtnStateUi(
    val specialImageModel: ImageUi? = null,
    val mainText: TextUi = R.string.btn_generate.toTextUi(),
    val secondText: TextUi? = null,
)

data class Messages(val items: List<MessageUi>)

/** One chat row. */
sealed class MessageUi(val id: Long) {
    data class Text(val messageId: Long, val text: TextUi) : MessageUi(messageId)

    data class Error(val messageId: Long, val text: TextUi) : MessageUi(messageId)

    data class ErrorWithAction(
        val messageId: Long,
        val text: TextUi,
        @DrawableRes val actionImage: Int,
        val actionText: TextUi,
    ) : MessageUi(messageId)

    data class GenerationRequest(
        val messageId: Long,
        val text: String,
        val image: ImageUi,
        val isExpanded: Boolean = false,
    ) : MessageUi(messageId)

    data class GenerationProgress(
        val messageId: Long,
        val startTimestamp: Long,
        val params: Params,
        val numberOfResults: Int,
    ) : MessageUi(messageId) {
        /**
         * Each preset pairs a time span with a percent cap: SHORT has 30 seconds and LONG has 90
         * seconds, both with maxPercent 99.
         */
        enum class Params(val maxSeconds: Double, val maxPercent: Int) { SHORT(30.0, 99), LONG(90.0, 99) }
    }

    data class GenerationResult(val messageId: Long, val images: List<Image>) : MessageUi(messageId) {
        data class Image(val id: String, val image: ImageUi, val status: FakeStatus) {
            enum class FakeStatus { UNKNOWN, LOCKED, RETRY, IN_PROGRESS, IS_BLUR }
        }
    }
}

/** Whether the chat list shows its newest (first) and its oldest (last) row. */
data class ScrollContext(val isFirstItemVisible: Boolean, val isLastItemVisible: Boolean)
