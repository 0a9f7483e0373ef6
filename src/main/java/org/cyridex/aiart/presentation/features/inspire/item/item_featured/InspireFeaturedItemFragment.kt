/*
 * Hosts the featured inspire item Compose screen with Material shared-Y transitions. buildArgs
 * stores a prompt id in a Bundle under one key, and the lazy viewModel delegate reads it back and
 * hands it to Koin as a parameter. That Bundle must be set as the fragment's arguments before the
 * viewModel is first accessed.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_featured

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

class InspireFeaturedItemFragment :
    BaseComposeFragment<InspireFeaturedItemViewModel>() {

    override val viewModel: InspireFeaturedItemViewModel by viewModel {
        // args is null when there are no arguments, the key is absent, or reading throws, and null
        // is still passed on.
        val args: Parcelable? = arguments?.let { bundle ->
            try {
                // API 33+ uses the typed lookup; older versions use the deprecated untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(ARGS, InspireFeaturedItemArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable(ARGS)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

        parametersOf(args)
    }

    @Composable
    override fun SetupScreen(
        viewModel: InspireFeaturedItemViewModel,
    ) {
        InspireFeaturedItemScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every action gets the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYExitReenterTransitions()
    }

    companion object {
        /**
         * The same key is used for writing in buildArgs and for reading in viewModel.
         */
        private const val ARGS = "args"

        fun buildArgs(
            promptId: String,
        ): Bundle = bundleOf(
            ARGS to InspireFeaturedItemArgs(
                promptId = promptId,
            ),
        )
    }
}
