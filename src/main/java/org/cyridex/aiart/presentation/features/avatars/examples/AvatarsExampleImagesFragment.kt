/*
 * Hosts the avatar example images Compose screen in a fragment. Koin builds its view model from
 * the Parcelable stored under the "args" key, or from null when there are no arguments or they
 * cannot be read. A banner ad view model is passed to the screen, and its navigation commands are
 * collected once the view is set up. buildArgs writes an AvatarsExampleArgs under that same key.
 * Shared-axis X transitions cover enter, return, exit and reenter.
 */
package org.cyridex.aiart.presentation.features.avatars.examples

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.ExampleIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsExampleImagesFragment : BaseComposeFragment<AvatarsExampleImagesViewModel>() {

    override val viewModel: AvatarsExampleImagesViewModel by viewModel {
        parametersOf(
            arguments?.let { arguments ->
                // A failure to read the arguments is logged and treated as missing arguments
                try {
                    // API 33 and above use the typed getParcelable overload, while older versions
                    // fall back to the deprecated untyped one; either way the value is read only
                    // as Parcelable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arguments.getParcelable(ARGS, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments.getParcelable<Parcelable>(ARGS)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            },
        )
    }

    private val adsBannerViewModel by viewModel<AdsThemifyBannerViewModel>()

    override fun setupView() {
        super.setupView()
        collectNavigationCommands()
    }

    private fun collectNavigationCommands() {
        // Only the banner ad view model is handed to the base-class collector here.
        collectNavigationCommands(listOf(adsBannerViewModel))
    }

    @Composable
    override fun SetupScreen(
        viewModel: AvatarsExampleImagesViewModel
    ) {
        AvatarExampleImagesScreen(
            viewModel = viewModel,
            adsBannerViewModel = adsBannerViewModel,
        )
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every outgoing action gets the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    companion object {

        /**
         * The factory above reads this same key, so renaming it on one side only leaves the view
         * model with null arguments.
         */
        private const val ARGS = "args"

        /**
         * fromMainScreen defaults to false here, the same default as in AvatarsExampleArgs.
         */
        fun buildArgs(
            exampleIdArg: ExampleIdArg,
            fromMainScreen: Boolean = false,
        ) = bundleOf(
            ARGS to AvatarsExampleArgs(
                exampleIdArg = exampleIdArg,
                fromMainScreen = fromMainScreen
            ),
        )
    }
}
