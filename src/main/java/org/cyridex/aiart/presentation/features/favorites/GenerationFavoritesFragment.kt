/*
 * Hosts the generation favorites screen by reading its arguments from the fragment bundle, handing
 * them to the view model through Koin, and rendering the Compose screen inside the app theme.
 * Shared-axis X material transitions are set up both for entering or returning and for exiting or
 * reentering.
 */
package org.cyridex.aiart.presentation.features.favorites

import android.os.Build
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.global_args.GenerationFavoritesArgs
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GenerationFavoritesFragment : BaseComposeFragment<GenerationFavoritesViewModel>() {

    override val viewModel by viewModel<GenerationFavoritesViewModel> {
        parametersOf(
            arguments?.let { bundle ->
                try {
                    // API 33 added the class-typed getParcelable overload; older releases fall
                    // back to the deprecated untyped call under the same "args" key.
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("args", GenerationFavoritesArgs::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<GenerationFavoritesArgs>("args")
                    }
                } catch (e: Exception) {
                    // A failed read is printed and null is passed as the parameter; absent
                    // arguments also yield null.
                    e.printStackTrace()
                    null
                }
            },
        )
    }

    @Composable
    override fun SetupScreen(viewModel: GenerationFavoritesViewModel) {
        ArtaTheme {
            GenerationFavoritesScreen(viewModel)
        }
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }
}
