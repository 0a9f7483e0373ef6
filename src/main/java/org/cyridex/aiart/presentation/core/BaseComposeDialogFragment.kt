/*
 * Base for dialog fragments whose content is Compose. onCreateDialog gives a transparent window
 * that back press and outside touches can cancel. onCreateView returns a ComposeView that draws
 * the subclass's SetupScreen inside ArtaTheme, so subclasses supply only SetupScreen and can
 * change the dialog flags afterwards.
 */
package org.cyridex.aiart.presentation.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

abstract class BaseComposeDialogFragment : DialogFragment() {

    @Composable
    abstract fun SetupScreen()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.apply {
                // A transparent window lets only the composable's own background and shape show.
                setBackgroundDrawableResource(R.color.transparent)
            }

            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return setupView()
    }

    private fun setupView(): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view leaving its window rather than to the
            // fragment's lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool,
            )

            setContent {
                ArtaTheme {
                    SetupScreen()
                }
            }
        }
    }
}
