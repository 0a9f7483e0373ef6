/*
 * Drives the avatar example screen. On creation it loads one example by the id in args and
 * publishes it as screen state. It also mirrors the create-availability flow into the button state
 * and asks for a refresh of service availability. A tap on the try button creates an unprocessed
 * pack, sets its style from the example and logs the tap. Cat and dog examples then get their
 * class name set and go straight to the photo step, while the rest go to the class-name step. The
 * cached avatarExample links the two paths: the loading coroutine writes it and the click path
 * reads it.
 */
package org.cyridex.aiart.presentation.features.avatars.examples

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker.CreateAvatarsSource
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor.AvatarExampleWithInfoData
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsServiceAvailableInteractor
import org.cyridex.aiart.models.avatar.AvatarExampleClassName
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.args.toPackIdArg
import org.cyridex.aiart.presentation.features.avatars.step1className.AvatarsStep1ClassNameFragment
import org.cyridex.aiart.presentation.features.avatars.step2photos.AvatarsStep2Fragment
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.avatars.ICreateNotProcessedFullPackUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdateCreateNewAvatarAvailableFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackClassNameUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdatePackStyleUseCase

class AvatarsExampleImagesViewModel(
    private val args: AvatarsExampleArgs,
    private val imageLoaderProvider: IImageLoaderProvider,
    private val avatarsServiceAvailableInteractor: IAvatarsServiceAvailableInteractor,
    private val avatarsExamplesDataInteractor: IAvatarsExamplesInteractor,
    private val createNotProcessedFullPackUseCase: ICreateNotProcessedFullPackUseCase,
    private val updatePackClassNameUseCase: IUpdatePackClassNameUseCase,
    private val updatePackStyleUseCase: IUpdatePackStyleUseCase,
    private val updateCreateNewAvatarAvailableFlowUseCase: IUpdateCreateNewAvatarAvailableFlowUseCase,
    private val trackerAvatars: IAvatarsEventsTracker,
) : BaseViewModel() {

    /**
     * Stays null until the example loads successfully. While it is null, createNewFullPack returns
     * without doing anything, so taps before loading finishes or after a failed load are ignored.
     */
    private var avatarExample: AvatarExampleWithInfoData? = null

    /**
     * Starts as Default and is set only once, to an Example, after a successful load. A load
     * failure shows a dialog and leaves this state unchanged.
     */
    private val _avatarsExampleState = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Default)
    val avatarsExampleState: StateFlow<ScreenStateUi> = _avatarsExampleState.asStateFlow()

    /**
     * Stays false until the availability flow emits for the first time, so the create button
     * starts disabled.
     */
    private val _isBtnCreateAvailableState = MutableStateFlow(false)
    val isBtnCreateAvailableState: StateFlow<Boolean> = _isBtnCreateAvailableState.asStateFlow()

    /**
     * The custom getter asks the provider on every read instead of storing a loader in the view
     * model.
     */
    val imageLoader get() = imageLoaderProvider.getAvatarExamplesImageLoader()

    /**
     * Both loaders run in viewModelScope coroutines, so they are cancelled when the view model is
     * cleared.
     */
    init {
        collectExampleImages()
        collectIsAvailableCreateNewAvatars()

        avatarsServiceAvailableInteractor.doUpdateAvatarServiceIsAvailable()
    }

    /**
     * Pose-controlled examples get the pose-controlled description and all others get the
     * full-pack one. Image paths are mapped in their original order.
     */
    private fun buildModelUi(selected: AvatarExampleWithInfoData): ScreenStateUi.Example {
        val description = if (selected.isPoseControlled) {
            R.string.avatar_examples_description_pose_controlled
        } else {
            R.string.avatar_examples_description_full_pack
        }

        return ScreenStateUi.Example(
            name = selected.title.toTextUi(),
            header = description.toTextUi(),
            isPortrait = selected.isPortrait,
            items = selected.imagesPath.map { it.path.toImageRemoteUi() },
        )
    }

    private fun collectExampleImages() {
        viewModelScope.launch {
            val example = avatarsExamplesDataInteractor.getAvatarExampleWithInfo(
                exampleId = args.exampleIdArg.exampleId,
            )
            // A null result, for example an unknown exampleId, shows the generic error dialog and
            // leaves both avatarExample and the screen state untouched.
            if (example == null) {
                showAlertMessageDialog(AlertMessageUi.SomeError)
                return@launch
            }

            // The example is cached before the state is published, so by the time the UI shows it,
            // the try button can act on it.
            avatarExample = example
            _avatarsExampleState.value = buildModelUi(example)
        }
    }

    private fun collectIsAvailableCreateNewAvatars() {
        viewModelScope.launch {
            // collect suspends for as long as the scope lives, and each emission overwrites the
            // button state.
            updateCreateNewAvatarAvailableFlowUseCase()
                .collect { isAvailable -> _isBtnCreateAvailableState.value = isAvailable }
        }
    }

    fun onBtnTryClicked() {
        createNewFullPack()
    }

    private fun createNewFullPack() {
        val selectedExample = avatarExample ?: return

        // Reads the current availability value synchronously. When it is false, a dialog is shown
        // and no pack is created.
        if (!avatarsServiceAvailableInteractor.isServiceAvailableState.value) {
            showAlertMessageDialog(AlertMessageUi.AvatarFeatureDisabled)
            return
        }

        viewModelScope.launch {
            // These steps run in sequence: create the pack, then set its style, then log the tap,
            // then branch on the class name and navigate.
            val packId = createNotProcessedFullPackUseCase()

            updatePackStyleUseCase(
                id = packId,
                style = selectedExample.styleId.value,
            )

            onTrackAvatarsCreateTapped(selectedExample)

            val exampleClassName = selectedExample.className
            // CAT and DOG already fix the pack's class name, so it is stored here and the
            // class-name step is skipped. PERSON, WOMAN and MAN go to the class-name step instead.
            when (exampleClassName) {
                AvatarExampleClassName.CAT, AvatarExampleClassName.DOG -> {
                    updatePackClassNameUseCase(
                        id = packId,
                        className = exampleClassName.toPackDomain(),
                    )

                    navigateTo(
                        R.id.action_avatarsExampleImagesFragment_to_continueGraphSteps,
                        AvatarsStep2Fragment.buildArgs(packId = packId),
                    )
                }

                else -> {
                    navigateTo(
                        R.id.action_avatarsExampleImagesFragment_to_avatarsStep1ClassName,
                        AvatarsStep1ClassNameFragment.buildArgs(
                            packIdArg = packId.toPackIdArg(),
                        ),
                    )
                }
            }
        }
    }

    /**
     * The source is chosen in this order: a main-screen launch always wins, otherwise
     * pose-controlled versus full pack decides. The packId field receives the example's id.
     */
    private fun onTrackAvatarsCreateTapped(example: AvatarExampleWithInfoData) {
        trackerAvatars.trackAvatarsCreateTapped(
            source = if (args.fromMainScreen) {
                CreateAvatarsSource.EXAMPLE_MAIN_SCREEN
            } else {
                if (example.isPoseControlled) {
                    CreateAvatarsSource.BUTTON_EXAMPLE_POSE_CONTROLLED
                } else {
                    CreateAvatarsSource.BUTTON_EXAMPLE_FULL_PACK
                }
            },
            packId = example.id,
        )
    }

    /**
     * The when has no else branch, so adding a value to AvatarExampleClassName breaks compilation
     * until a branch is added here.
     */
    private fun AvatarExampleClassName.toPackDomain(): AvatarPack.ClassName {
        return when (this) {
            AvatarExampleClassName.PERSON -> AvatarPack.ClassName.PERSON
            AvatarExampleClassName.CAT -> AvatarPack.ClassName.CAT
            AvatarExampleClassName.DOG -> AvatarPack.ClassName.DOG
            AvatarExampleClassName.WOMAN -> AvatarPack.ClassName.WOMAN
            AvatarExampleClassName.MAN -> AvatarPack.ClassName.MAN
        }
    }
}
