/*
 * Hosts the avatar results Compose screen and gives its view model whatever Parcelable is stored
 * under the arguments key. buildArgs puts an AvatarsResultsArgs under that key, and the viewModel
 * delegate reads it back by the same key, so the fragment needs to be created with that bundle.
 * Both the enter/return and the exit/reenter transitions use the shared X-axis setup.
 */
package org.cyridex.aiart.presentation.features.avatars.results.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.features.avatars.args.toPackRequestIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsResultsFragment : BaseComposeFragment<AvatarsResultsViewModel>() {
    /**
     * Koin creates the view model lazily, so the arguments are read on first access, and missing
     * arguments yield a null parameter.
     */
    override val viewModel: AvatarsResultsViewModel by viewModel {
        parametersOf(
            arguments?.let { args ->
                try {
                    // API 33 added the type-safe getter; older versions use the deprecated one
                    if (Build.VERSION.SDK_INT >= 33) {
                        args.getParcelable(ARGS, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>(ARGS)
                    }
                } catch (e: Exception) {
                    // Any failure while reading the Parcelable is printed and becomes a null
                    // parameter instead of an exception.
                    e.printStackTrace()
                    null
                }
            },
        )
    }

    @Composable
    override fun SetupScreen(viewModel: AvatarsResultsViewModel) {
        AvatarsResultsScreen(viewModel)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Wraps the raw pack id string in AvatarPackRequestId before converting it to the
         * parcelable argument form.
         */
        fun buildArgs(
            packIdArg: String,
            position: Int,
        ): Bundle = bundleOf(
            ARGS to AvatarsResultsArgs(
                packRequestIdArg = AvatarPackRequestId(packIdArg).toPackRequestIdArg(),
                position = position,
            ),
        )
    }
}
