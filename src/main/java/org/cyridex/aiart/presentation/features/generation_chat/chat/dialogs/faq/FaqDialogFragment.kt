package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.faq

import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.FaqMessageUi
import org.cyridex.aiart.presentation.uikit.compose.TextUiCompose
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** The style's FAQ: its title, subtitle and description; tapping outside closes it. */
class FaqDialogFragment : BaseComposeDialogFragment() {

    @Composable
    override fun SetupScreen() {
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARGS, FaqMessageUi::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(ARGS)
        } ?: return
        Column(modifier = Modifier.padding(ArtaTheme.dimens.bigMargin)) {
            TextUiCompose(text = message.styleTitle.toTextUi(), style = ArtaTheme.typography.roboto20Bold)
            TextUiCompose(text = message.styleSubtitleText.toTextUi(), style = ArtaTheme.typography.roboto17Regular)
            TextUiCompose(text = message.styleDescriptionText.toTextUi(), style = ArtaTheme.typography.roboto15Regular)
        }
    }

    companion object {
        private const val ARGS = "args"

        fun buildArgs(styleMessage: FaqMessageUi): Bundle = bundleOf(ARGS to styleMessage)
    }
}
