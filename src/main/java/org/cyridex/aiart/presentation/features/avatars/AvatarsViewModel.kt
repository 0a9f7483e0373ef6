/*
 * Turns interactor flows into four StateFlows that the screens collect: the examples, the screen
 * (packs and button), the rate dialog and the notification-permission flag. Three coroutines
 * started in init run in viewModelScope for the view model's whole life, and each writes into a
 * private MutableStateFlow exposed read-only. Clicks arrive with a navigation action id from the
 * caller and leave through navigateTo, with bundles built by the target fragments. The rate-dialog
 * state is shared: the pack collector fills it only while it is Nothing, and onUpdateAvatarRateUi
 * changes it after that.
 */
package org.cyridex.aiart.presentation.features.avatars

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker.CreateAvatarsSource
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsPackInteractor.AvatarRateType
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsServiceAvailableInteractor
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.IImageLoaderProvider
import org.cyridex.aiart.presentation.core.delegate.INotificationPermissionVMDelegate
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.features.avatars.args.CategoryExamplesIdArg
import org.cyridex.aiart.presentation.features.avatars.args.toExampleIdArg
import org.cyridex.aiart.presentation.features.avatars.examples.AvatarsExampleImagesFragment
import org.cyridex.aiart.presentation.features.avatars.examples.category.AvatarsCategoryExamplesFragment
import org.cyridex.aiart.presentation.features.avatars.examples.toModelUi
import org.cyridex.aiart.presentation.features.avatars.results.list.AvatarsResultsFragment
import org.cyridex.aiart.presentation.features.avatars.step1className.AvatarsStep1ClassNameFragment
import org.cyridex.aiart.presentation.uikit.util.toTextUi
import org.cyridex.aiart.usecases.cases.avatars.ISetNeedShowSomethingWrongMessageByAvatarsUseCase
import org.cyridex.aiart.usecases.cases.notifications.INotificationPermissionMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.notifications.INotificationPermissionWasShownUseCase

/** The avatars screen and the main screen's avatars row: the user's packs and the avatar examples. */
class AvatarsViewModel(
    private val imageLoaderProvider: IImageLoaderProvider,
    private val avatarsExamplesInteractor: IAvatarsExamplesInteractor,
    private val avatarsPackInteractor: IAvatarsPackInteractor,
    private val billingAvatarsInteractor: IBillingAvatarsInteractor,
    private val avatarsServiceAvailableInteractor: IAvatarsServiceAvailableInteractor,
    private val setNeedShowSomethingWrongMessageUseCase: ISetNeedShowSomethingWrongMessageByAvatarsUseCase,
    private val notificationPermissionWasShownUseCase: INotificationPermissionWasShownUseCase,
    private val notificationPermissionMarkAsShownUseCase: INotificationPermissionMarkAsShownUseCase,
    private val trackerAvatars: IAvatarsEventsTracker,
) : BaseViewModel(), DefaultLifecycleObserver, INotificationPermissionVMDelegate {

    /**
     * Stays Default until both example flows have emitted at least once, because combine waits for
     * a value from each.
     */
    private val _examplesStateUi = MutableStateFlow<AvatarExamplesState>(AvatarExamplesState.Default)
    val examplesStateUi: StateFlow<AvatarExamplesState> = _examplesStateUi.asStateFlow()

    /**
     * Stays Default until the packs data and the product state have both emitted.
     */
    private val _screenStateUi = MutableStateFlow<ScreenStateUi>(ScreenStateUi.Default)
    val screenStateUi: StateFlow<ScreenStateUi> = _screenStateUi.asStateFlow()

    /**
     * Once it is Stars or Questions, it keeps that value until onUpdateAvatarRateUi replaces it.
     */
    private val _dialogAvatarRateUi = MutableStateFlow<DialogAvatarRateUi>(DialogAvatarRateUi.Nothing)
    val dialogAvatarRateUi: StateFlow<DialogAvatarRateUi> = _dialogAvatarRateUi.asStateFlow()

    /**
     * True only when a pack is in progress and the prompt was not shown before.
     */
    private val _needShowNotificationsPermission = MutableStateFlow(false)
    val needShowNotificationsPermission: StateFlow<Boolean> = _needShowNotificationsPermission.asStateFlow()

    /**
     * A getter: each read asks the provider again.
     */
    val imageLoader get() = imageLoaderProvider.getAvatarExamplesImageLoader()

    /**
     * All three collectors start at construction, so the state fills in without any call from the
     * screen.
     */
    init {
        collectExamples()
        collectPacks()
        collectSomethingWrongMessage()
    }

    private fun collectExamples() {
        viewModelScope.launch {
            // combine is used for its side effect: the lambda writes the state, and collect()
            // drops its Unit result.
            combine(
                avatarsExamplesInteractor.avatarExamples,
                avatarsExamplesInteractor.statusUpdateAvatarExamples,
            ) { categories, status ->
                // Stored examples show even when the last load failed; with none, a failure shows the error.
                _examplesStateUi.value = when {
                    // Example: categories A (no examples), B (2, not featured) and C (3, featured)
                    // give rows B and C and main category C; with no featured category, the main
                    // one would be B.
                    categories.any { it.examples.isNotEmpty() } -> {
                        // first() cannot throw here, because the any check guarantees at least one
                        // category survives the filter.
                        val categoriesUi = categories.filter { it.examples.isNotEmpty() }
                        AvatarExamplesState.Examples(
                            categories = categoriesUi.map { it.toModelUi() },
                            mainScreenCategory = (categoriesUi.firstOrNull { it.isFeatured } ?: categoriesUi.first()).toModelUi(),
                        )
                    }
                    // With no examples, both ERROR and COMMON_ERROR give the error state; any
                    // other status keeps Default.
                    status == ContentUpdateState.ERROR || status == ContentUpdateState.COMMON_ERROR -> AvatarExamplesState.Error
                    else -> AvatarExamplesState.Default
                }
            }.collect()
        }
    }

    private fun collectPacks() {
        viewModelScope.launch {
            // Rebuilt whenever the packs data or the billing product state changes.
            combine(
                avatarsPackInteractor.packsData,
                billingAvatarsInteractor.productStateFlow,
            ) { packsData, productState ->
                // A paid pack that is not used yet shows as a free one on the button.
                val freePackBadgeUi = if (productState == IBillingAvatarsInteractor.ProductState.HAVE_PURCHASED_PRODUCT) {
                    R.string.avatar_btn_free_avatar.toTextUi()
                } else {
                    null
                }
                // Example: no packs and a purchased product give Empty with Try now plus the free
                // badge; two packs give Packs with Create new and the interactor's availability
                // flag.
                _screenStateUi.value = if (packsData.packs.isNotEmpty()) {
                    ScreenStateUi.Packs(
                        packsUi = packsData.packs.toModelUi(),
                        btnStateUi = BtnStateUi.CreateNew(freePackBadgeUi),
                        isCreateNewAvatarAvailable = packsData.isCreateNewAvatarAvailable,
                    )
                } else {
                    ScreenStateUi.Empty(BtnStateUi.DefaultTryNow(freePackBadgeUi))
                }
                // The rate dialogs are offered once, while nothing else is shown.
                if (_dialogAvatarRateUi.value == DialogAvatarRateUi.Nothing) {
                    // Only STARS and QUESTIONS open a dialog; any other rate type leaves Nothing,
                    // so a later emission may still set one.
                    _dialogAvatarRateUi.value = when (packsData.avatarRateType) {
                        AvatarRateType.STARS -> DialogAvatarRateUi.Stars
                        AvatarRateType.QUESTIONS -> DialogAvatarRateUi.Questions
                        else -> DialogAvatarRateUi.Nothing
                    }
                }
                // Recomputed on each emission, so it also turns false once no pack is in progress.
                _needShowNotificationsPermission.value = packsData.packs.any { it is IAvatarsPackInteractor.PackData.InProgress } &&
                    !notificationPermissionWasShownUseCase()
            }.collect()
        }
    }

    private fun collectSomethingWrongMessage() {
        viewModelScope.launch {
            // A pack that failed is told once.
            avatarsPackInteractor.needShowSomethingWrongMessageFlow.collect { needShow ->
                if (needShow) {
                    // The alert is shown first, and then the stored flag is reset to false through
                    // the use case.
                    showAlertMessageDialog(AlertMessageUi.SomeError)
                    setNeedShowSomethingWrongMessageUseCase(false)
                }
            }
        }
    }

    /**
     * Called only if this view model is registered as a lifecycle observer; each resume refreshes
     * the service availability that createNewPack reads.
     */
    override fun onResume(owner: LifecycleOwner) {
        avatarsServiceAvailableInteractor.doUpdateAvatarServiceIsAvailable()
    }

    /** A deep link with a step after "avatars" starts a new pack. */
    fun resolveDeepLink(uri: Uri?): Boolean = (uri?.pathSegments?.size ?: 0) > 1

    /**
     * Asks the examples interactor to load again; the result arrives through the collected flows,
     * not as a return value.
     */
    fun retryLoadContent() {
        avatarsExamplesInteractor.retryLoadContent()
    }

    /**
     * Try now and Create new differ only in the source reported to analytics.
     */
    fun onBtnTryNowClicked(actionId: Int) {
        createNewPack(actionId, CreateAvatarsSource.TRY_NOW_CARD)
    }

    fun onBtnCreateNewClicked(actionId: Int) {
        createNewPack(actionId, CreateAvatarsSource.BOTTOM_CREATE_BUTTON)
    }

    private fun createNewPack(actionId: Int, source: CreateAvatarsSource) {
        // Reads the current availability snapshot; when the service is off, the user gets an alert
        // and nothing is tracked or navigated.
        if (!avatarsServiceAvailableInteractor.isServiceAvailableState.value) {
            showAlertMessageDialog(AlertMessageUi.AvatarFeatureDisabled)
            return
        }
        trackerAvatars.trackAvatarsCreateTapped(source = source, packId = null)
        navigateTo(actionId, AvatarsStep1ClassNameFragment.buildArgs())
    }

    fun onPackClicked(pack: PackUi, actionId: Int) {
        // Opens the results screen with the pack's request id and style position, for packs of any
        // status.
        navigateTo(actionId, AvatarsResultsFragment.buildArgs(pack.packRequestId, pack.stylePosition))
    }

    fun onPackSeeAllClicked(actionId: Int) {
        navigateTo(actionId)
    }

    fun onCategorySeeAllClicked(categoryId: String, actionId: Int) {
        navigateTo(actionId, AvatarsCategoryExamplesFragment.buildArgs(CategoryExamplesIdArg(categoryId)))
    }

    fun onItemExampleClick(exampleId: String, actionId: Int) {
        navigateTo(actionId, AvatarsExampleImagesFragment.buildArgs(exampleIdArg = exampleId.toExampleIdArg()))
    }

    /**
     * Same as onItemExampleClick, but marks the opening as coming from the main screen.
     */
    fun onItemExampleClickFromMainScreen(exampleId: String, actionId: Int) {
        navigateTo(
            actionId,
            AvatarsExampleImagesFragment.buildArgs(exampleIdArg = exampleId.toExampleIdArg(), fromMainScreen = true),
        )
    }

    /**
     * Only navigates; dialogAvatarRateUi keeps its value until onUpdateAvatarRateUi is called.
     */
    fun showAvatarRateDialog(actionId: Int) {
        navigateTo(actionId)
    }

    fun onUpdateAvatarRateUi(state: DialogAvatarRateUi) {
        _dialogAvatarRateUi.value = state
    }

    /**
     * Runs in viewModelScope, so the write is cancelled if the view model is cleared first.
     */
    fun setCountAvatarStarsRate(countStarsRate: Int) {
        viewModelScope.launch { avatarsPackInteractor.setCountAvatarStarsRate(countStarsRate) }
    }

    fun markAvatarQuestionsRateAsShown() {
        viewModelScope.launch { avatarsPackInteractor.markAvatarQuestionsRateAsShown() }
    }

    fun setMoreAvatarsNotificationAlarm() {
        avatarsPackInteractor.setMoreAvatarsNotificationAlarm()
    }

    /**
     * Clears the flag at once; marking the prompt as shown runs afterward in viewModelScope.
     */
    fun updateNeedShowNotificationsPermission() {
        _needShowNotificationsPermission.value = false
        viewModelScope.launch { notificationPermissionMarkAsShownUseCase() }
    }

    /**
     * Once notifications are allowed, an alarm for completed avatars is set; a denial does
     * nothing.
     */
    override fun notificationPermissionGranted() {
        avatarsPackInteractor.setAvatarsCompletedNotificationAlarm()
    }

    override fun notificationPermissionDenied() = Unit

    /**
     * Sends the user to the device settings through the base view model's navigation.
     */
    override fun openAppSettings() {
        navigateOpenDeviceSettings()
    }
}
