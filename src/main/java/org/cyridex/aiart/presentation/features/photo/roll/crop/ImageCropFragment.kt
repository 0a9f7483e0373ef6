/*
 * Hosts the image crop screen in a fragment: the view model is built from a parcelable read out of
 * the fragment arguments, the Compose screen renders from it, and Material shared X-axis
 * transitions are set for each navigation direction.
 */
package org.cyridex.aiart.presentation.features.photo.roll.crop

import android.os.Build
import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.global_args.ImageCropArgs
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ImageCropFragment : BaseComposeFragment<ImageCropViewModel>() {

    companion object {
        /**
         * Bundle key under which the crop args are read.
         */
        private const val ARGS = "args"
    }

    override val viewModel: ImageCropViewModel by viewModel {
        var args: ImageCropArgs? = null

        arguments?.let {
            try {
                // API 33 added the typed getParcelable overload; older versions fall back to the
                // untyped one.
                args = if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(ARGS, ImageCropArgs::class.java)
                } else {
                    it.getParcelable(ARGS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        parametersOf(args)
    }

    @Composable
    override fun SetupScreen(viewModel: ImageCropViewModel) {
        ImageCropScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every action gets the same transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }
}
