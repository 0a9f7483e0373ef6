/*
 * Shows the avatar packs Compose screen inside a fragment, with a Koin-provided view model and
 * Material shared-axis X transitions for every navigation direction.
 */
package org.cyridex.aiart.presentation.features.avatars.packs

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.AvatarsViewModel
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvatarsPacksFragment : BaseComposeFragment<AvatarsViewModel>() {

    @Composable
    override fun SetupScreen(viewModel: AvatarsViewModel) {
        // The app theme wraps the screen so its composables read this theme's values.
        ArtaTheme {
            AvatarPacksScreen(viewModel)
        }
    }

    /**
     * Koin resolves this lazily, scoped to this fragment.
     */
    override val viewModel: AvatarsViewModel by viewModel()

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    /**
     * actionId is not read, so every outgoing action gets the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }
}
