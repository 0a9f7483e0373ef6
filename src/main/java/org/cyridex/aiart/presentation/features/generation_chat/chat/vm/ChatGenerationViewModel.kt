/*
 * Decides how a chat image generation request is served and then launches it. doGeneration stores
 * the params and reads the current availability once; that value picks one path: generate at once,
 * open the subscription banner, or start a rewarded ad. The ad path resumes in
 * AdsCallbackListener, which generates from the stored params. Banner and remove-ads dialog
 * results come back through onReceiveBannerLimitResult and onReceiveRemoveAdsResult.
 * executeGeneration turns params into GenerationOptions for the executor interactor, and an Error
 * state from that interactor is shown as a no-connection alert.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.vm

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IAdsInterstitialInteractor
import org.cyridex.aiart.interactors.interactors.chat.IAdsChatInteractor
import org.cyridex.aiart.interactors.interactors.generation.IChatGenerationExecutorInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationAvailableInteractor
import org.cyridex.aiart.models.AdsType
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.IInferParams
import org.cyridex.aiart.models.LimitResult
import org.cyridex.aiart.models.RemoveAdsResult
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.dynamic.TagPackId
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.presentation.common_dialogs.ads.RemoveAdsDialogFragment
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.AlertMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg
import org.cyridex.aiart.presentation.features.generation_chat.R
import org.cyridex.aiart.usecases.cases.IGetNumberOfResultsUseCase

class ChatGenerationViewModel(
    private val generationExecutorInteractor: IChatGenerationExecutorInteractor,
    private val adsChatInteractor: IAdsChatInteractor,
    private val adsInterstitialInteractor: IAdsInterstitialInteractor,
    private val generationAvailableInteractor: IGenerationAvailableInteractor,
    internal val getNumberOfResultsUseCase: IGetNumberOfResultsUseCase,
) : BaseViewModel(), IGeneration {

    /**
     * Set true when a rewarded ad is requested; only AdsCallbackListener.stopAdLoading sets it
     * back to false.
     */
    private val _adsLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val adsLoadingState: StateFlow<Boolean> = _adsLoadingState.asStateFlow()
    /**
     * Holds the params of the latest doGeneration call. It stays null until the first call, and
     * the ad and banner handlers return early while it is null.
     */
    private var params: IInferParams.Generation? = null
    internal var panel: IPanel? = null

    init {
        // Callbacks are registered before any doStart can run, so every ad event from that
        // interactor reaches this view model.
        adsChatInteractor.setCallbacks(AdsCallbackListener())
        collectStates()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the ad interactor whose callbacks were registered in init.
        adsChatInteractor.doStop()
    }

    private fun collectStates() {
        viewModelScope.launch {
            // Only Error reacts here; Default, Loading and Success are left to other observers of
            // the same state.
            generationExecutorInteractor.state.collect {
                when (it) {
                    IChatGenerationExecutorInteractor.State.Default,
                    IChatGenerationExecutorInteractor.State.Loading,
                    IChatGenerationExecutorInteractor.State.Success,
                    -> {
                    }

                    is IChatGenerationExecutorInteractor.State.Error -> {
                        showAlertMessageDialog(dialogMessage = AlertMessageUi.NoInternetConnectionGeneration)
                    }
                }
            }
        }
    }

    override fun doGeneration(params: IInferParams.Generation) {
        this.params = params
        viewModelScope.launch {
            // first() takes one availability snapshot, so a later change in availability does not
            // re-run this decision.
            generationAvailableInteractor.availabilityFlow.first().let { availability ->
                when (availability) {
                    Availability.AvailableByPrem,
                    is Availability.AvailableWithoutAds,
                    -> {
                        executeGeneration(params)
                    }

                    is Availability.AvailableWithOneSpecialGeneration -> {
                        // The banner's outcome returns through onReceiveBannerLimitResult, which
                        // reuses the params stored above.
                        navigateTo(
                            actionId = R.id.action_global_to_dynamic_subscription_html,
                            args = HtmlDynamicBannerArg.buildArgs(HtmlDynamicBannerArg.PlacementId.LIMIT_GENERATION),
                        )
                    }

                    // NotAvailable ends the request silently, with no dialog or navigation.
                    Availability.NotAvailable,
                    -> {
                    }

                    is Availability.AvailableWithAds -> {
                        _adsLoadingState.value = true
                        // The stored params are used again when the listener's doRunGeneration
                        // fires after the ad.
                        adsChatInteractor.doStart(AdsType.REWARDED)
                    }
                }
            }
        }
    }

    private fun executeGeneration(params: IInferParams.Generation) {
        viewModelScope.launch {
            val styleServerId = StyleServerId(params.styleServerId)
            // The result count is not taken from params; the use case supplies it for the
            // GENERATION_CHAT logic type.
            val numberOfResults = getNumberOfResultsUseCase(IGetNumberOfResultsUseCase.LogicType.GENERATION_CHAT)
            val generationOptions = GenerationOptions(
                type = Type.GENERATION,
                numberOfResults = numberOfResults,
                positivePrompt = params.positivePrompt,
                negativePrompt = params.negativePrompt,
                positiveTagPackId = params.positiveTagPackId?.let { TagPackId(it) },
                negativeTagPackId = params.negativeTagPackId?.let { TagPackId(it) },
                isRisky = params.isRisky,
                styleId = styleServerId,
                aspectRatio = params.aspectRatio,
                inputImage = params.inputImage,
                imageMaskOptions = params.imageMaskOptions,
                strength = params.strength,
            )
            val options = IChatGenerationExecutorInteractor.Options(
                generationOptions,
                IChatGenerationExecutorInteractor.Place.Chat,
            )
            generationExecutorInteractor.launchGeneration(options)
        }
    }

    /**
     * Maps a remove-ads dialog result: OFFER opens the REMOVE_ADS banner, NEW_RESULT opens
     * NO_REWARDED, any other action does nothing, and WatchAd retries the rewarded ad.
     */
    fun onReceiveRemoveAdsResult(result: RemoveAdsResult) = when (result) {
        is RemoveAdsResult.PurchaseBanner -> {
            val placementId = when (result.action) {
                RemoveAdsResult.Action.OFFER -> HtmlDynamicBannerArg.PlacementId.REMOVE_ADS
                RemoveAdsResult.Action.NEW_RESULT -> HtmlDynamicBannerArg.PlacementId.NO_REWARDED
                else -> null
            }
            if (placementId != null) {
                navigateTo(
                    actionId = R.id.action_global_to_dynamic_subscription_html,
                    args = HtmlDynamicBannerArg.buildArgs(placementId),
                )
            } else Unit
        }

        is RemoveAdsResult.Cancel -> {
        }

        is RemoveAdsResult.WatchAd -> {
            viewModelScope.launch {
                // The flag is set inside a coroutine, but doStart on the next line runs at once
                // and does not wait for it.
                _adsLoadingState.value = true
            }
            adsChatInteractor.doStart(AdsType.REWARDED)
        }
    }

    internal fun onReceiveBannerLimitResult(result: LimitResult) {
        // Without a stored request there is nothing to resume, so any banner result is ignored.
        val params = this.params ?: return
        when (result) {
            is LimitResult.SuccessPurchase.NextStep -> {
                // A completed purchase re-runs the stored request directly, without checking
                // availability again.
                executeGeneration(params)
            }

            is LimitResult.Canceled -> {
                viewModelScope.launch {
                    // Closing the banner shows an interstitial and clears the
                    // one-special-generation flag. Only a request with a non-premium style is then
                    // generated; a premium-style request ends here.
                    adsInterstitialInteractor.doShowInterstitialAd()
                    adsInterstitialInteractor.setAvailableOneSpecialGeneration(false)
                    if (!params.isStylePrem) {
                        executeGeneration(params)
                    }
                }
            }

            else -> {}
        }
    }

    inner class AdsCallbackListener : IAdsChatInteractor.ICallbacks {
        /**
         * Every callback except onAdHasBeenViewed calls this first, so the loading flag is cleared
         * and the ad interactor is stopped on each terminal ad event.
         */
        private fun stopAdLoading() {
            viewModelScope.launch {
                _adsLoadingState.value = false
            }
            adsChatInteractor.doStop()
        }

        override fun doRunGeneration() {
            stopAdLoading()
            // Loading has already been stopped before the null check, so a missing request still
            // clears the spinner.
            val params = this@ChatGenerationViewModel.params ?: return
            executeGeneration(params)
        }

        override fun onAdHasBeenViewed() {
            // Viewing an ad only moves the interstitial deadline; loading stays on until
            // doRunGeneration or an error callback arrives.
            adsInterstitialInteractor.doUpdateNextDeadLineTime()
        }

        override fun onNowAdNotAvailable() {
            stopAdLoading()
            navigateTo(
                actionId = R.id.action_generationChatFragment_to_removeAdsDialogFragment,
                args = RemoveAdsDialogFragment.buildNoAdsAtMoment(RemoveAdsResult.Action.NEW_RESULT),
            )
        }

        override fun onNetworkNotAvailable() {
            stopAdLoading()
            showAlertMessageDialog(dialogMessage = AlertMessageUi.NoInternetConnectionGeneration)
        }

        override fun onSomeError(exception: Exception) {
            stopAdLoading()
            // The exception is not inspected; any ad error shows the same no-connection alert as
            // onNetworkNotAvailable.
            showAlertMessageDialog(dialogMessage = AlertMessageUi.NoInternetConnectionGeneration)
        }

        override fun onRewardedAdInterrupted() {
            stopAdLoading()
            showAlertMessageDialog(dialogMessage = AlertMessageUi.RewardedAdInterrupted)
        }
    }
}
