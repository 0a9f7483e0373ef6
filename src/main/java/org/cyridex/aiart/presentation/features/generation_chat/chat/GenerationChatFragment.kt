/*
 * Hosts a Compose chat screen for image generation and builds its ChatViewModel from an optional
 * parcelable in the fragment arguments. The screen and the navigation collector both use the same
 * four sub-view-models: generation, messages, panel and ads banner. Results from other screens
 * arrive through the parent fragment manager. Each is unwrapped from a nested bundle, type-checked
 * and sent to the panel, generation or messages sub-view-model. Navigation collection starts in
 * setupView, after the base setup has run.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat

import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.GenerateInputPrompt
import org.cyridex.aiart.models.GenerationImage
import org.cyridex.aiart.models.GenerationTypePrompt
import org.cyridex.aiart.models.ImageGenerationResult
import org.cyridex.aiart.models.ImageToTextResult
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.SelectImageResult
import org.cyridex.aiart.models.generation.ImageMaskOptions
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.extensions.showAlertMessageDialog
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedYExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GenerationChatFragment : BaseComposeFragment<ChatViewModel>() {

    companion object {
        /**
         * Bundle key for the launch parcelable; a missing key simply yields null arguments.
         */
        private const val ARGS = "args"
    }

    /**
     * Koin receives exactly one parameter, which may be null. It is null when the fragment has no
     * arguments, when the key is absent, or when reading throws.
     */
    override val viewModel: ChatViewModel by viewModel {
        val args: Parcelable? =
            try {
                arguments?.let {
                    // API 33 and later use the typed overload. Passing Parcelable::class.java
                    // accepts any parcelable subtype. Older levels use the deprecated untyped
                    // call, hence the suppression.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(ARGS, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelable(ARGS)
                    }
                }
            } catch (exc: Exception) {
                // The exception is printed and swallowed, so the view model is still created, with
                // null arguments, rather than crashing the screen.
                exc.printStackTrace()

                null
            }

        parametersOf(args)
    }

    @Composable
    override fun SetupScreen(viewModel: ChatViewModel) {
        // The composable is handed the sub-view-models directly and never the parent
        // ChatViewModel, so screen state comes from these four objects.
        GenerationChatScreen(
            vmGenerate = viewModel.vmGeneration,
            vmMessages = viewModel.vmMessages,
            vmPanel = viewModel.vmPanel,
            vmAdsBanner = viewModel.vmAdsBanner,
        )
    }

    private fun collectNavigationCommands() {
        // This list should match the view models given to the screen. A sub-view-model left out
        // here would have its navigation commands go uncollected.
        collectNavigationCommands(
            listOf(
                viewModel.vmMessages,
                viewModel.vmPanel,
                viewModel.vmGeneration,
                viewModel.vmAdsBanner,
            ),
        )
    }

    /**
     * Negative and positive prompts both end up in the panel view model. The positive path is also
     * reused by the image-to-text result below.
     */
    private fun updateNegativeInputPrompt(inputPrompt: GenerateInputPrompt) {
        viewModel.vmPanel.onUpdateNegativeInputPrompt(inputPrompt)
    }

    private fun updatePositiveInputPrompt(inputPrompt: GenerateInputPrompt) {
        viewModel.vmPanel.onUpdatePositiveInputPrompt(inputPrompt)
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedYEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every exit and reenter uses the same shared-Y transition.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedYExitReenterTransitions()
    }

    // Each listener only handles results with an ok status; a payload of an unexpected type is an error.
    override fun setupFragmentResultListeners() {
        // The base listeners are registered first; the keys below are added on top of them.
        super.setupFragmentResultListeners()

        // Each with block puts the key object's requestKey in scope. This fragment is the
        // lifecycle owner, so results are delivered only while it is started. Every listener reads
        // the same layout: "key_status" must equal "result_ok", and the payload sits under
        // "key_data_bundle" inside a bundle stored under that same key. A missing inner bundle is
        // ignored silently. A null payload fails the is-check and throws.
        with(FragmentResult.Key.InputPrompt) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is InputPromptArgs) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }
                        // A null generateInputPrompt, or a prompt type other than POSITIVE or
                        // NEGATIVE, leaves the panel unchanged.
                        when (result.promptType) {
                            GenerationTypePrompt.POSITIVE -> result.generateInputPrompt?.let { updatePositiveInputPrompt(it) }
                            GenerationTypePrompt.NEGATIVE -> result.generateInputPrompt?.let { updateNegativeInputPrompt(it) }
                            else -> Unit
                        }
                    }
                }
            }
        }

        with(FragmentResult.Key.ImageSelected) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        // Only the base type is enforced here. The two subtype checks that follow
                        // are independent, so a result of any other subtype passes and is then
                        // ignored.
                        if (result !is ImageGenerationResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        // A successful selection is not sent to the panel as an image. Instead its
                        // path goes to navigateToCropImage. A selection error is shown through the
                        // panel with its error type.
                        if (result is SelectImageResult) {
                            when (result) {
                                is SelectImageResult.Success -> viewModel.vmPanel.navigateToCropImage(result.path)
                                is SelectImageResult.Error -> viewModel.vmPanel.showSelectedImageError(result.errorType)
                            }
                        }

                        // A GenerationImage arriving on this key goes straight to the panel, with
                        // no crop step.
                        if (result is GenerationImage) {
                            viewModel.vmPanel.onReceiveImage(result)
                        }
                    }
                }
            }
        }

        with(FragmentResult.Key.ImageCrop) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is ImageGenerationResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        // Only GenerationImage payloads reach the panel. Any other
                        // ImageGenerationResult subtype, including a SelectImageResult, is
                        // accepted and dropped.
                        if (result is GenerationImage) {
                            viewModel.vmPanel.onReceiveImage(result)
                        }
                    }
                }
            }
        }

        with(FragmentResult.Key.ImageEditor) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is ImageMaskOptions) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        // The editor's mask options are handed to the panel as they arrive, with
                        // no status beyond result_ok being checked.
                        viewModel.vmPanel.onUpdateImageMaskOptions(result)
                    }
                }
            }
        }

        with(FragmentResult.Key.ImageToText) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is ImageToTextResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        // On success the panel is told the conversion finished before the
                        // recognized text is written into the positive prompt. The new prompt has
                        // no tag pack, so only the user text is set. Error shows the generic
                        // alert; Cancel changes nothing.
                        when (result) {
                            is ImageToTextResult.Success -> {
                                viewModel.vmPanel.onImageToTextCompleted()
                                updatePositiveInputPrompt(
                                    GenerateInputPrompt(
                                        tagPackId = null,
                                        userPrompt = result.prompt,
                                    ),
                                )
                            }

                            ImageToTextResult.Error -> {
                                showAlertMessageDialog(AlertMessageUi.SomeError)
                            }

                            ImageToTextResult.Cancel -> Unit
                        }
                    }
                }
            }
        }

        with(FragmentResult.Key.RemoveAds) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is RemoveAdsResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        // Remove-ads results go to the generation view model, not the panel.
                        viewModel.vmGeneration.onReceiveRemoveAdsResult(result)
                    }
                }
            }
        }

        with(FragmentResult.Key.ReuseOptions) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        // The payload must be a boxed Long message id. A value stored as Long 5L
                        // passes, but an Int 5 fails the check and throws.
                        if (result !is Long) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        viewModel.vmMessages.onReceiveRequestMessageId(result)
                    }
                }
            }
        }

        with(FragmentResult.Key.BannerLimitResult) {
            parentFragmentManager.setFragmentResultListener(requestKey, this@GenerationChatFragment) { _, bundle ->
                if (bundle.getString("key_status") == "result_ok") {
                    val dataBundle = bundle.getBundle("key_data_bundle")
                    if (dataBundle != null) {
                        @Suppress("DEPRECATION")
                        val result = dataBundle.get("key_data_bundle")
                        if (result !is LimitResult) {
                            throw IllegalAccessException("Wrong data type! $requestKey $result")
                        }

                        // Limit results, like remove-ads results, are routed to the generation
                        // view model.
                        viewModel.vmGeneration.onReceiveBannerLimitResult(result)
                    }
                }
            }
        }
    }

    override fun setupView() {
        super.setupView()

        // Collection starts here, after super.setupView(), so it runs only once the base view
        // setup is done.
        collectNavigationCommands()
    }
}
