/*
 * Shows the remove-objects result screen in Compose, with a view model that Koin builds from the
 * fragment's arguments. The factory reads the Parcelable stored under RemoveObjectsResultArgs.ARGS
 * and passes it, possibly null, as the injection parameter. Enter and exit hooks apply Material
 * shared-Y transitions, and an OK result for the lost-progress key calls the view model's forced
 * back handler.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.result

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYReturnTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RemoveObjectsResultFragment : BaseComposeFragment<RemoveObjectsResultViewModel>() {

    override val viewModel: RemoveObjectsResultViewModel by viewModel {
        val args: Parcelable? = arguments?.let { bundle ->
            try {
                // API 33 added the typed getParcelable overload; older releases only offer the
                // deprecated untyped one.
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable(RemoveObjectsResultArgs.ARGS, Parcelable::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable(RemoveObjectsResultArgs.ARGS)
                }
            } catch (e: Exception) {
                // Any read failure yields null arguments instead of crashing view model creation.
                e.printStackTrace()
                null
            }
        }

        parametersOf(args)
    }

    @Composable
    override fun SetupScreen(viewModel: RemoveObjectsResultViewModel) {
        RemoveObjectsResultScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYReturnTransitions()
    }

    override fun setupFragmentResultListeners() {
        super.setupFragmentResultListeners()

        setFragmentResultOkListener(
            fragmentResultKey = FragmentResult.Key.RemoveObjectsLostProgress,
        ) {
            viewModel.onBackPressedForcibly()
        }
    }
}
