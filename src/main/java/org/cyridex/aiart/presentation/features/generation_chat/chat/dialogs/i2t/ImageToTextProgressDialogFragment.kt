/*
 * Progress dialog that starts an image-to-text run and waits for its outcome. onCreate reads the
 * image source from the arguments, installs it in the interactor once and collects the
 * interactor's state. Success, error and the back button each end in finish, which posts the
 * result to the caller and pops the dialog.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.i2t

import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IImageToTextInteractor
import org.cyridex.aiart.models.ImageToTextResult
import org.cyridex.aiart.presentation.core.BaseComposeDialogFragment
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.koin.android.ext.android.inject

/** Turns the chat's image into a prompt through the image-to-text interactor and hands it back to the chat. */
class ImageToTextProgressDialogFragment : BaseComposeDialogFragment() {

    private val imageToTextInteractor: IImageToTextInteractor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not cancelable, so back presses and outside taps don't dismiss it.
        isCancelable = false
        val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(ImageToTextArgs.ARGS, ImageToTextArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(ImageToTextArgs.ARGS)
        } ?: return finish(ImageToTextResult.Error)
        // Options are installed only on first creation, so a recreated dialog keeps the run that
        // has already started.
        if (savedInstanceState == null) {
            imageToTextInteractor.installOptions(IImageToTextInteractor.ImageToTextOptions(args.imageSource))
        }
        lifecycleScope.launch {
            // A result left from an earlier run counts only once this run has started loading.
            var started = false
            // Loading marks the run as started, and Default is ignored.
            imageToTextInteractor.state.collect { state ->
                when (state) {
                    IImageToTextInteractor.State.Loading -> started = true
                    is IImageToTextInteractor.State.Success -> if (started) finish(ImageToTextResult.Success(state.result.text))
                    is IImageToTextInteractor.State.Error -> if (started) finish(ImageToTextResult.Error)
                    IImageToTextInteractor.State.Default -> Unit
                }
            }
        }
    }

    private fun finish(result: ImageToTextResult) {
        // The result is set before popping, so the caller receives it when it returns.
        setFragmentResultOkWithData(FragmentResult.Key.ImageToText, result)
        findNavController().popBackStack()
    }

    @Composable
    override fun SetupScreen() {
        // The options are reset before Cancel is reported.
        ImageToTextDialogScreen(
            onBtnBackClicked = {
                imageToTextInteractor.resetOptions()
                finish(ImageToTextResult.Cancel)
            },
        )
    }
}
