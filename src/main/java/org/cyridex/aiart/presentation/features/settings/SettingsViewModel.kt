/*
 * Backs the settings screen. It loads the saved settings to build the item list and the cache
 * size, writes slider and language changes through the settings interactor, and opens links and
 * dialogs through the base navigation calls. The last loaded SettingsData is cached in data, so
 * analytics can report steps and cfg scale together after either slider moves. As the notification
 * permission delegate, it also reacts to the user granting or denying the permission.
 */
package org.cyridex.aiart.presentation.features.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.analytics.trackers.special.INotificationEventsTracker
import org.cyridex.aiart.analytics.trackers.special.ISettingsEventsTracker
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.ISettingsScreenInteractor
import org.cyridex.aiart.interactors.providers.IActivityInteractorsProvider
import org.cyridex.aiart.interactors.providers.IStringResourcesProvider
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.SelectedLang
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.delegate.INotificationPermissionVMDelegate
import org.cyridex.aiart.presentation.features.settings.dialogs.LangDialogFragment
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

class SettingsViewModel(
    private val contentDataInteractor: IContentDataInteractor,
    private val notificationAlarmInteractor: INotificationAlarmInteractor,
    private val linkInteractor: ILinkInteractor,
    private val settingsScreenInteractor: ISettingsScreenInteractor,
    private val activityInteractorsProvider: IActivityInteractorsProvider,
    private val stringResourcesProvider: IStringResourcesProvider,
    private val settingsEventsTracker: ISettingsEventsTracker,
    private val notificationEventsTracker: INotificationEventsTracker,
) : BaseViewModel(), INotificationPermissionVMDelegate {

    /**
     * Rebuilt only by updateItems; moving a slider changes the stored values but not this list.
     */
    private val _settingItems = MutableStateFlow<List<SettingsItemUi>>(emptyList())
    val settingItems: StateFlow<List<SettingsItemUi>> = _settingItems.asStateFlow()

    private val _cacheSize = MutableStateFlow<TextUi?>(null)
    val cacheSize: StateFlow<TextUi?> = _cacheSize.asStateFlow()

    /**
     * Null until the first getData finishes; the slider handlers keep it in step with what they
     * save.
     */
    private var data: ISettingsScreenInteractor.SettingsData? = null

    /**
     * The items and the cache size load in separate coroutines, so neither waits for the other.
     */
    init {
        settingsEventsTracker.trackSettingsScreenShown()
        updateItems()
        updateCacheSize()
    }

    private fun updateItems() {
        viewModelScope.launch {
            val data = settingsScreenInteractor.getData().also { data = it }
            _settingItems.value = SettingsItemUi.getSettingItemsList(
                lang = LangUi.valueOf(data.selectedLang.name),
                cfgScale = data.cfgScale.value.toFloat(),
                steps = data.steps.value.toFloat(),
                isNotificationAvailable = data.isNotificationAvailable,
                isUserInGdprGeography = data.isUserInGdprGeography,
            )
        }
    }

    private fun updateCacheSize() {
        viewModelScope.launch {
            _cacheSize.value = settingsScreenInteractor.getGenerationArtsFilesSize().toTextUi()
        }
    }

    fun onSliderCfgScaleChanged(value: Int) {
        viewModelScope.launch {
            settingsScreenInteractor.setCfgScale(CfgScale(value))
            // Saved first, then mirrored in data; before the first load, data stays null and the
            // event is skipped.
            data = data?.copy(cfgScale = CfgScale(value))
            trackRequestSettingChanged()
        }
    }

    fun onSliderStepsChanged(value: Int) {
        viewModelScope.launch {
            settingsScreenInteractor.setSteps(Steps(value))
            data = data?.copy(steps = Steps(value))
            trackRequestSettingChanged()
        }
    }

    private fun trackRequestSettingChanged() {
        // Both values are sent on every change; for example, moving steps still reports the cached
        // cfg scale.
        val data = data ?: return
        settingsEventsTracker.trackRequestSettingChanged(steps = data.steps.value, cfgScale = data.cfgScale.value)
    }

    fun onShareClicked() {
        // The share and contact links come from suspend getters, hence the coroutines; the FAQ,
        // terms, privacy and social links are plain properties.
        viewModelScope.launch {
            shareContent(linkInteractor.getShareLink())
        }
    }

    /** Opens the app's store page. */
    fun onRateClicked() {
        viewModelScope.launch {
            navigateOpenUrl(linkInteractor.getAppLink())
        }
    }

    fun onFaqClicked() = navigateOpenUrlInApp(linkInteractor.FAQLink)

    fun onTermsOfUseClicked() = navigateOpenUrlInApp(linkInteractor.termsLink)

    fun onPrivacyPolicyClicked() = navigateOpenUrlInApp(linkInteractor.privacyLink)

    fun onContactUsClicked() {
        viewModelScope.launch {
            navigateOpenUrlInApp(linkInteractor.getContactUsLink())
        }
    }

    fun onPrivacyPolicySettingsClicked() = settingsScreenInteractor.showCmpPolicySettings()

    fun onInstagramClicked() {
        settingsEventsTracker.trackInstagramClicked()
        navigateOpenUrl(linkInteractor.instagramLink)
    }

    fun onTikTokClicked() {
        settingsEventsTracker.trackTikTokClicked()
        navigateOpenUrl(linkInteractor.tikTokLink)
    }

    fun onLanguageClicked(lang: LangUi) {
        // Converts back from LangUi to Lang by name, the reverse of updateItems.
        navigateTo(R.id.action_settingsFragment_to_langDialogFragment, LangDialogFragment.buildArgs(Lang.valueOf(lang.name)))
    }

    /**
     * Saves the chosen language, reloads the content in it and recreates the activity so its
     * strings follow.
     */
    fun setLang(lang: Lang) {
        viewModelScope.launch {
            settingsScreenInteractor.updateSelectedLang(SelectedLang.User(lang))
            // updateItems starts its own coroutine, so content loading and activity recreation do
            // not wait for the refreshed list.
            updateItems()
            contentDataInteractor.startLoadingContent()
            activityInteractorsProvider.recreateActivity()
        }
    }

    fun onClearCache() {
        // Removes the stored messages first; the cache size is then read again in a new coroutine.
        settingsScreenInteractor.removeAllMessages()
        updateCacheSize()
    }

    override fun openAppSettings() {
        navigateOpenDeviceSettings()
    }

    override fun notificationPermissionGranted() {
        trackNotificationPermission(INotificationEventsTracker.NotificationPermissionResult.ALLOWED)
        // A grant schedules the daily free-generation alarms and reloads the items so the
        // notification entry reflects the new permission.
        notificationAlarmInteractor.setDailyFreeGenerationAlarms()
        updateItems()
    }

    override fun notificationPermissionDenied() {
        // A denial is only tracked; the items are not reloaded.
        trackNotificationPermission(INotificationEventsTracker.NotificationPermissionResult.NOT_ALLOWED)
    }

    private fun trackNotificationPermission(result: INotificationEventsTracker.NotificationPermissionResult) {
        notificationEventsTracker.trackNotificationPermissionResult(
            screen = INotificationEventsTracker.NotificationScreenAnalytics.SETTINGS,
            result = result,
        )
    }
}
