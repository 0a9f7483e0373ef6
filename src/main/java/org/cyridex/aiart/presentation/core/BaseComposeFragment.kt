/*
 * Hosts a Compose screen in a fragment: the layout passed to BaseFragment holds a ComposeView, and
 * setupView fills it with ArtaTheme-wrapped content from the subclass's SetupScreen.
 */
package org.cyridex.aiart.presentation.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import by.kirich1409.viewbindingdelegate.viewBinding
import org.cyridex.aiart.presentation.core.databinding.FragmentComposeViewBinding
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme

abstract class BaseComposeFragment<Vm : BaseViewModel>(
) : BaseFragment<Vm>(R.layout.fragment_compose_view) {

    override val binding by viewBinding(FragmentComposeViewBinding::bind)

    /**
     * Left empty, so this fragment applies no system bar offsets.
     */
    override fun setupSystemBarsOffsets() {}

    override fun setupView() {
        super.setupView()

        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not to the
            // fragment's own lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ArtaTheme {
                    SetupScreen(viewModel)
                }
            }
        }
    }

    @Composable
    abstract fun SetupScreen(viewModel: Vm)
}
