/*
 * Hosts the skin-selection step as a Compose screen. It reads AvatarsStep1SkinArgs from the
 * fragment arguments and passes them to a view model that Koin builds. Callers create those
 * arguments with buildArgs, which stores them under the same key that readArgs reads back.
 * Material shared-axis transitions are set for entering, returning, exiting and reentering.
 */
package org.cyridex.aiart.presentation.features.avatars.step1skin

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsStep1SkinFragment :
    BaseComposeFragment<AvatarsStep1SkinViewModel>() {

    /**
     * The lambda runs when the view model is first created, so the fragment arguments must already
     * be set by then.
     */
    override val viewModel: AvatarsStep1SkinViewModel by viewModel {
        parametersOf(readArgs())
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsStep1SkinViewModel) {
        AvatarsStep1SkinScreen(viewModel)
    }

    /**
     * Returns null when there are no arguments, or when reading them throws.
     */
    private fun readArgs(): Parcelable? =
        try {
            val args = arguments
            if (args != null) {
                // API 33 added the typed getParcelable overload; older versions need the
                // deprecated untyped call.
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(ARGS, AvatarsStep1SkinArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable(ARGS)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    override fun setupEnterReturnTransitions() =
        setupMaterialSharedXEnterReturnTransitions()

    override fun setupExitReenterTransitions(actionId: Int) =
        setupMaterialSharedXExitReenterTransitions()

    companion object {

        private const val ARGS = "args"

        // Wraps the pack id in its parcelable arg form under ARGS, the key readArgs looks up.
        fun buildArgs(packId: AvatarPackId): Bundle =
            bundleOf(
                ARGS to AvatarsStep1SkinArgs(packId.toPackIdArg())
            )
    }
}
