/*
 * Hosts the questions screen in a full-width dialog and turns its two outcomes, and any cancel,
 * into a fragment result through close. close dismisses first and then sets the result. It does
 * nothing once the fragment's state is saved, once it is detached, or while it is being removed.
 */
package org.cyridex.aiart.presentation.features.avatars.dialogs.rate.questions

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOk
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Asks why the avatars fell short (a reason, or a comment for "Other") and reports success or cancel to its caller. */
class CustomAvatarQuestionsRateDialogFragment : BaseComposeDialogFragment() {
    private val viewModel by viewModel<CustomAvatarQuestionsRateViewModel>()

    @Composable
    override fun SetupScreen() {
        CustomAvatarQuestionsRateDialogScreen(
            viewModel = viewModel,
            onDismiss = { close(FragmentResult.Key.AvatarQuestionsRateCancel) },
            // The screen calls onSuccess while composing: the dialog is closed after that composition, not inside it.
            onSuccess = { view?.post { close(FragmentResult.Key.AvatarQuestionsRateSuccess) } },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Full width, with the height wrapping the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Cancelling the dialog reports the same result as onDismiss.
        dialog?.setOnCancelListener { close(FragmentResult.Key.AvatarQuestionsRateCancel) }
    }

    private fun close(key: IFragmentResult.Key<Unit>) {
        if (isStateSaved || !isAdded || isRemoving) return
        dismissAllowingStateLoss()
        setFragmentResultOk(key)
    }
}
