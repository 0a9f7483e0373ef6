/*
 * Hosts the fullscreen avatar preview. buildArgs packs the three identifiers into an arguments
 * bundle under one key, the Koin view model is built from the parcelable read back from that
 * bundle, and the Compose screen is drawn from that view model. The fragment also sets up
 * shared-axis transitions and listens on the parent fragment manager for the remove-ads result,
 * passing a well-typed result to the view model.
 */
package org.cyridex.aiart.presentation.features.avatars.results.fullscreen

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.avatars.args.PackIdArg
import org.cyridex.aiart.presentation.features.avatars.args.PackImageIdArg
import org.cyridex.aiart.presentation.features.avatars.args.PackRequestIdArg
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AvatarsPackFullscreenPreviewFragment :
  BaseComposeFragment<AvatarsPackFullscreenPreviewViewModel>() {

  companion object {

    private const val ARGS = "args"

    fun buildArgs(
      packRequestIdArg: PackRequestIdArg,
      packIdArg: PackIdArg,
      packImageIdArg: PackImageIdArg,
    ) = bundleOf(
      ARGS to AvatarsPackFullscreenPreviewArgs(
        packRequestIdArg = packRequestIdArg,
        packIdArg = packIdArg,
        packImageIdArg = packImageIdArg,
      ),
    )
  }

  override val viewModel by viewModel<AvatarsPackFullscreenPreviewViewModel> {
    // Gives null when no arguments were set or reading fails, and that null is still passed to the
    // view model as its parameter.
    val argsBundle: Any? = arguments?.let {
      try {
        // API 33 and up use the typed getParcelable, while older versions need the deprecated
        // untyped call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          it.getParcelable(ARGS, AvatarsPackFullscreenPreviewArgs::class.java)
        } else {
          @Suppress("DEPRECATION")
          it.getParcelable(ARGS)
        }
      } catch (e: Exception) {
        e.printStackTrace()
        null
      }
    }

    parametersOf(argsBundle)
  }

  @Composable
  override fun SetupScreen(viewModel: AvatarsPackFullscreenPreviewViewModel) {
    AvatarsPackFullscreenPreviewScreen(viewModel)
  }

  override fun setupEnterReturnTransitions() {
    setupMaterialSharedXEnterReturnTransitions()
  }

  override fun setupExitReenterTransitions(actionId: Int) {
    setupMaterialSharedXExitReenterTransitions()
  }

  override fun setupFragmentResultListeners() {
    super.setupFragmentResultListeners()

    FragmentResult.Key.RemoveAds.apply {
      // Uses this fragment as the lifecycle owner, so results arrive only while it is at least
      // started, and the listener is removed when it is destroyed.
      parentFragmentManager.setFragmentResultListener(
        requestKey,
        this@AvatarsPackFullscreenPreviewFragment,
      ) { _, bundle ->
        // Only an OK result carries the data bundle
        if (bundle.getString("key_status") == "result_ok") {
          bundle.getBundle("key_data_bundle")?.let { dataBundle ->
            @Suppress("DEPRECATION")
            val data = dataBundle.get("key_data_bundle")
            // Any other payload type throws here, so the failure surfaces instead of being
            // silently skipped.
            if (data !is RemoveAdsResult) {
              throw IllegalAccessException("Wrong data type! $requestKey $data")
            }

            viewModel.onReceiveRemoveAdsResult(data)
          }
        }
      }
    }
  }
}
