/*
 * View model for the unlock-style dialog. It exposes the dialog text as state, tracks the popup
 * and link events, and sends navigation to open the TikTok link or go back.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.dialogs.unlock_style

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.analytics.trackers.special.IUnlockStyleEventsTracker
import org.cyridex.aiart.interactors.interactors.ILinkInteractor
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * Locked and Unlocked hold the same fields; only the type tells them apart.
 */
sealed class StateUi(val title: TextUi, val desc: TextUi) {
    class Locked(title: TextUi, desc: TextUi) : StateUi(title, desc)
    class Unlocked(title: TextUi, desc: TextUi) : StateUi(title, desc)
}

/** The locked style's offer: follow the TikTok page, or close. */
class UnlockStyleDialogViewModel(
    private val linkInteractor: ILinkInteractor,
    private val unlockStyleEventsTracker: IUnlockStyleEventsTracker,
) : BaseViewModel() {

    /**
     * Starts as Locked, and nothing in this class moves it to Unlocked.
     */
    private val _stateUi = MutableStateFlow<StateUi>(
        StateUi.Locked(R.string.dialog_unlock_style_title.toTextUi(), R.string.dialog_unlock_style_desc.toTextUi()),
    )
    val stateUi: StateFlow<StateUi> = _stateUi.asStateFlow()

    init {
        // Logged once per view model instance.
        unlockStyleEventsTracker.trackUnlockStylePopupShown()
    }

    fun onBtnSocialNetworkClicked() {
        // The tap is tracked before the navigation is sent.
        unlockStyleEventsTracker.trackTikTokLinkTapped()
        navigateOpenUrl(linkInteractor.tikTokLink)
    }

    fun onCancelClicked() {
        navigateBack()
    }
}
