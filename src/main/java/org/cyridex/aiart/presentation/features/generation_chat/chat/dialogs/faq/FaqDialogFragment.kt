/*
 * Dialog that reads a FaqMessageUi from its arguments and draws the FAQ screen, dismissing itself
 * on close.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.faq

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.features.generation_chat.chat.FaqMessageUi
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The style's FAQ: its image, title, subtitle and description; close or tapping outside closes it. */
class FaqDialogFragment : BaseComposeDialogFragment() {

    /**
     * Koin supplies the view model scoped to this fragment.
     */
    private val viewModel: FaqDialogViewModel by viewModel()

    @Composable
    override fun SetupScreen() {
        // From Android 13 the typed getParcelable is used; older versions use the deprecated
        // untyped one. If no message is found, nothing is drawn.
        val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ARGS, FaqMessageUi::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(ARGS)
        } ?: return
        FaqDialogScreen(viewModel, message, onCloseClicked = { dismiss() })
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Stores the message under the key that SetupScreen reads.
         */
        fun buildArgs(styleMessage: FaqMessageUi): Bundle = bundleOf(ARGS to styleMessage)
    }
}
