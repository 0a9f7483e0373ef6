/*
 * Hosts a Compose screen for a category's avatar examples. Koin builds its view model from a
 * parcelable read out of the fragment arguments. An ads banner view model is passed alongside it
 * to the screen. buildArgs packs the category id into the Bundle under the same key the view model
 * factory reads, so callers should create arguments through it.
 */
package org.cyridex.aiart.presentation.features.avatars.examples.category

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.common_ads.themify.viewmodel.AdsThemifyBannerViewModel
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.CategoryExamplesIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsCategoryExamplesFragment : BaseComposeFragment<AvatarsCategoryExamplesViewModel>() {

    override val viewModel: AvatarsCategoryExamplesViewModel by viewModel {
        // Missing arguments give null, and any exception while unparcelling is printed and also
        // turns into null, so the view model gets a null parameter instead of the fragment failing
        // here.
        val args = try {
            arguments?.let { arguments ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable(
                        ARGS,
                        AvatarsCategoryExamplesArgs::class.java,
                    )
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable<AvatarsCategoryExamplesArgs>(ARGS)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            null
        }

        parametersOf(args)
    }

    private val adsBannerViewModel: AdsThemifyBannerViewModel by viewModel()

    @Composable
    override fun SetupScreen(viewModel: AvatarsCategoryExamplesViewModel) {
        AvatarsCategoriesScreen(
            viewModel = viewModel,
            adsBannerViewModel = adsBannerViewModel,
        )
    }

    override fun setupEnterReturnTransitions() = setupMaterialSharedXEnterReturnTransitions()

    override fun setupExitReenterTransitions(actionId: Int) = setupMaterialSharedXExitReenterTransitions()

    override fun setupView() {
        super.setupView()

        collectNavigationCommands()
    }

    private fun collectNavigationCommands() {
        collectNavigationCommands(listOf(adsBannerViewModel))
    }

    companion object {

        private const val ARGS = "args"

        fun buildArgs(
            categoryExamplesIdArg: CategoryExamplesIdArg,
        ): Bundle {
            // Stores the args under ARGS, the key read back in the viewModel factory above, so the
            // two must stay in step.
            return AvatarsCategoryExamplesArgs(
                categoryExamplesIdArg = categoryExamplesIdArg,
            ).let { args ->
                bundleOf(ARGS to args)
            }
        }
    }
}
