/*
 * Holds fixed remove-ads texts and turns button clicks into RemoveAdsResult events tagged with the
 * opening action. The action is read once, when the view model is built from its args.
 */
package org.cyridex.aiart.presentation.common_dialogs.ads

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.presentation.common_dialogs.R

/**
 * Answers the remove-ads dialog with the action it was opened for; without args the action is OFFER.
 */
class RemoveAdsDialogViewModel(args: Parcelable?) : ViewModel() {

    /**
     * Args of any other type also give OFFER. For example, NoAdAtMoment(UPSCALE) makes a watch-ad
     * click send WatchAd(UPSCALE).
     */
    private val action: RemoveAdsResult.Action = (args as? RemoveAdsArgs)?.action ?: RemoveAdsResult.Action.OFFER

    /**
     * The state is set once here, and nothing in this class updates it.
     */
    private val _screenStateUi = MutableStateFlow(
        ScreenStateUi(
            imageResId = R.drawable.img_ads_remove,
            titleStrId = R.string.dialog_remove_ads_title,
            descStrId = R.string.dialog_remove_ads_desc,
            btnRemoveAdsStrId = R.string.btn_remove_ads,
            btnWatchAdStrId = R.string.btn_continue_with_ad,
        )
    )
    val screenStateUi: StateFlow<ScreenStateUi> = _screenStateUi.asStateFlow()

    /**
     * There is no replay, so a result emitted while nothing collects is lost. The one-slot buffer
     * lets emit finish without waiting for a slow collector.
     */
    private val _eventsResult = MutableSharedFlow<RemoveAdsResult>(extraBufferCapacity = 1)
    val eventsResult: SharedFlow<RemoveAdsResult> = _eventsResult.asSharedFlow()

    fun onBtnRemoveAdClicked() = send(RemoveAdsResult.PurchaseBanner(action))

    fun onBtnWatchAdClicked() = send(RemoveAdsResult.WatchAd(action))

    fun onCancelClicked() = send(RemoveAdsResult.Cancel)

    private fun send(result: RemoveAdsResult) {
        // Runs in viewModelScope, so a pending emit is cancelled when the ViewModel is cleared.
        viewModelScope.launch { _eventsResult.emit(result) }
    }
}
