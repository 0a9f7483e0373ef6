package org.cyridex.aiart.presentation.features.generation_chat.chat

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/** Which part of the chat's options panel is open. */
enum class PanelState { DEFAULT, SHOW_FIRST_PART, SHOW_SECOND_PART }

data class PromptStateUi(
    val userText: String,
    val tagPackPrompt: String,
    val textLengthText: String,
    @ColorRes val textColor: Int,
    val textMaxCount: Int,
)

data class StyleUi(
    val styleId: String,
    val preview: ImageUi,
    val title: TextUi,
    val premState: PremState,
    val isSelected: Boolean,
) {
    sealed interface PremState {
        data object NotPrem : PremState

        sealed interface Prem : PremState {
            data object Available : Prem
            data object NotAvailable : Prem
            data object NotAvailableTiktok : Prem
        }
    }
}

data class StylesUi(
    val styles: List<StyleUi> = emptyList(),
    val selectedPosition: Int? = null,
    val isError: Boolean = false,
)

data class ImageFunctionsUi(
    val strengthState: Float = 0f,
    val isStrengthShowing: Boolean,
    val isImgToTextEnabled: Boolean,
)

sealed class UserImageUi(val image: ImageUi) {
    class Empty : UserImageUi(ImageUi.NoImage)
    class Selected(image: ImageUi) : UserImageUi(image)
}

sealed class MaskUi(val image: ImageUi) {
    class Empty : MaskUi(ImageUi.NoImage)
    class Selected(image: ImageUi) : MaskUi(image)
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
data class BtnStateUi(val specialImageModel: ImageUi? = null)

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
        val messageRequestId: Long,
        val params: Params,
        val numberOfResults: Int,
    ) : MessageUi(messageId) {
        enum class Params { SHORT, LONG }
    }

    data class GenerationResult(val messageId: Long, val images: List<Image>) : MessageUi(messageId) {
        data class Image(val id: String, val model: ImageUi, val fakeStatus: FakeStatus) {
            enum class FakeStatus { UNKNOWN, LOCKED, RETRY, IN_PROGRESS, IS_BLUR }
        }
    }
}
