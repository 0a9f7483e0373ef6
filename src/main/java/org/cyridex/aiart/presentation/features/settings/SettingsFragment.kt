/*
 * Shows the settings screen and turns each tapped item into a view-model call, a confirmation
 * dialog or a notification-permission request. Choices made in other screens return through
 * fragment results: a picked Lang goes to setLang, and a confirmed cache clear goes to
 * onClearCache. notificationCallback starts as a no-op and is replaced in setupView only when
 * AppPermissions allows a notification-permission request, so Notifications taps do nothing until
 * then.
 */
package org.cyridex.aiart.presentation.features.settings

import androidx.compose.runtime.Composable
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.presentation.core.BaseComposeFragment
import org.cyridex.aiart.presentation.core.delegate.NotificationPermissionDelegate
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkDataListener
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkListener
import org.cyridex.aiart.presentation.core.extensions.showAlertMessageDialog
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.core.utils.AppPermissions
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.ClearCache
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.ContactUs
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.Faq
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.Instagram
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.Language
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.Notifications
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.PrivacyPolicy
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.PrivacyPolicySettings
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.Rate
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.Share
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.TermsOfUse
import org.cyridex.aiart.presentation.features.settings.SettingsItemUi.Item.TikTok
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXEnterReturnTransitions
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedXExitReenterTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseComposeFragment<SettingsViewModel>() {

    override val viewModel: SettingsViewModel by viewModel()

    /**
     * Stays an empty lambda when the permission delegate is not installed, so invoking it never
     * fails.
     */
    private var notificationCallback: () -> Unit = {}

    @Composable
    override fun SetupScreen(viewModel: SettingsViewModel) {
        SettingsScreen(viewModel = viewModel, onItemClick = ::onItemClick)
    }

    /**
     * The when has no else branch; each Item case maps to one action, and only Language carries
     * data (its lang) onward.
     */
    private fun onItemClick(item: Item) {
        when (item) {
            Notifications -> notificationCallback.invoke()
            Share -> viewModel.onShareClicked()
            Rate -> viewModel.onRateClicked()
            Faq -> viewModel.onFaqClicked()
            TermsOfUse -> viewModel.onTermsOfUseClicked()
            ContactUs -> viewModel.onContactUsClicked()
            PrivacyPolicy -> viewModel.onPrivacyPolicyClicked()
            PrivacyPolicySettings -> viewModel.onPrivacyPolicySettingsClicked()
            // The cache is not cleared here; the dialog's OK result comes back under
            // FragmentResult.Key.SettingsClearCache and is handled in
            // setupFragmentResultListeners.
            ClearCache -> showAlertMessageDialog(AlertMessageUi.SettingsClearCache)
            Instagram -> viewModel.onInstagramClicked()
            TikTok -> viewModel.onTikTokClicked()
            is Language -> viewModel.onLanguageClicked(item.lang)
        }
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedXEnterReturnTransitions()
    }

    /**
     * actionId is ignored, so every outgoing navigation uses the same shared-X exit and reenter
     * transitions.
     */
    override fun setupExitReenterTransitions(actionId: Int) {
        setupMaterialSharedXExitReenterTransitions()
    }

    override fun setupFragmentResultListeners() {
        // The super call keeps any listeners the base fragment registers before these two are
        // added.
        super.setupFragmentResultListeners()

        // Receives the Lang delivered under FragmentResult.Key.Language and passes it to the view
        // model.
        setFragmentResultOkDataListener<Lang>(FragmentResult.Key.Language) { viewModel.setLang(it) }

        setFragmentResultOkListener(FragmentResult.Key.SettingsClearCache) {
            viewModel.onClearCache()
        }
    }

    override fun setupView() {
        super.setupView()
        // When this check fails, notificationCallback keeps its no-op default.
        if (AppPermissions.isAvailableRequestNotificationPermissions()) {
            // The delegate is given this fragment, the view model and two alert messages, and
            // returns the lambda that onItemClick runs for Notifications.
            notificationCallback = NotificationPermissionDelegate().setupDelegate(
                this,
                viewModel,
                AlertMessageUi.RationalNotificationAccess,
                AlertMessageUi.SettingsNotificationAccess
            )
        }
    }
}
