/*
 * Hosts the inspire feed item screen in a Compose fragment. Callers pass buildArgs' bundle as the
 * fragment arguments, and the viewModel delegate reads it back and hands it to Koin as the view
 * model's parameter.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InspireFeedItemFragment : BaseComposeFragment<InspireFeedItemViewModel>() {

    @Composable
    override fun SetupScreen(viewModel: InspireFeedItemViewModel) {
        InspireFeedItemScreen(viewModel)
    }

    /**
     * Koin runs this lambda when it first resolves the view model. If the arguments are missing or
     * reading them throws, args stays null and null is passed on.
     */
    override val viewModel: InspireFeedItemViewModel by viewModel {
        val bundle = arguments
        var args: Parcelable? = null

        if (bundle != null) {
            try {
                // API 33 and above use the typed overload; older versions return whatever
                // Parcelable is stored under the key.
                args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARGS, InspireFeedItemArgs::class.java)
                } else {
                    bundle.getParcelable<Parcelable>(ARGS)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        parametersOf(args)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every exit uses the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYExitReenterTransitions()
    }

    companion object {

        private const val ARGS = "args"

        fun buildArgs(path: String, prompt: String): Bundle {
            val args = InspireFeedItemArgs(path, prompt)
            return bundleOf(ARGS to args)
        }
    }
}
