/*
 * Dialog that hosts the unlock-style screen and collects the view model's navigation commands for
 * as long as its lifecycle runs.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.unlock_style

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.navigate
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the unlock-style offer; its link opens in the browser, its other commands close it. */
class UnlockStyleDialogFragment : BaseComposeDialogFragment() {

    /**
     * Koin supplies the view model scoped to this fragment.
     */
    private val viewModel: UnlockStyleDialogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope ends the collection when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.navigationCommands.collect { command ->
                if (command is NavigationCommand.ActivityNavigationCommand) requireActivity().navigate(command) else dismiss()
            }
        }
    }

    @Composable
    override fun SetupScreen() {
        // The screen gets the same view model that the commands come from.
        UnlockStyleDialogScreen(viewModel)
    }
}
