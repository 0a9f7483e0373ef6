/*
 * Hosts an HTML banner in a child web-view fragment and connects it to HtmlDynamicBannerViewModel
 * in both directions. While the view is at least STARTED, setupData collects four flows. Web-view
 * callback events become view-model calls. Banner Ready and Error states are reported, and Ready
 * also hides the progress view after a short delay. The view model's UI state either starts
 * loading the banner URL or falls back to the native banner. The view model's inject-data events
 * are pushed back into the web view.
 */
package org.cyridex.aiart.presentation.features.banners.html

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyridex.aiart.html.banner.ext.childHtmlBannerFragment
import org.cyridex.aiart.html.banner.model.InjectData
import org.cyridex.aiart.html.banner.model.WebViewCallbackAction
import org.cyridex.aiart.html.banner.model.WebViewCallbackBuyAction
import org.cyridex.aiart.html.banner.model.WebViewCallbackStatisticAction
import org.cyridex.aiart.html.banner.model.WebViewOpenCallbackAction
import org.cyridex.aiart.html.banner.ui.HtmlBannerViewModelFacade
import org.cyridex.aiart.html.banner.ui.HtmlBannerWebViewFragment
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerEvent
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerState
import org.cyridex.aiart.presentation.core.BaseFragment
import org.cyridex.aiart.presentation.features.banners.R
import org.cyridex.aiart.presentation.features.banners.databinding.FragmentHtmlDynamicBannerBinding
import org.cyridex.aiart.presentation.uikit.util.extensions.setupMaterialSharedZEnterReturnTransitions
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class HtmlDynamicBannerFragment : BaseFragment<HtmlDynamicBannerViewModel>(
    fragmentLayoutId = R.layout.fragment_html_dynamic_banner,
) {
    /**
     * The view model is built with the Parcelable stored under "args" in the fragment arguments,
     * or with null when it is absent or cannot be read.
     */
    override val viewModel: HtmlDynamicBannerViewModel by viewModel {
        parametersOf(requireArguments().getBundleArguments())
    }

    override val binding: FragmentHtmlDynamicBannerBinding by viewBinding(FragmentHtmlDynamicBannerBinding::bind)

    /**
     * The child web-view fragment is placed in banner_container, and its setup block turns its
     * logging off.
     */
    private val htmlBannerFragment: HtmlBannerWebViewFragment by childHtmlBannerFragment(
        containerId = R.id.banner_container,
    ) {
        setLoggingEnabled(false)
    }

    override fun setupData() {
        super.setupData()

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels all four collectors when the view drops below STARTED and
            // relaunches them when it returns, so nothing is handled while the fragment is
            // stopped.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The facade is read inside the repeating block, so each relaunch takes it from
                // the child fragment again before any collector starts.
                val htmlBannerViewModel = htmlBannerFragment.viewModelFacade
                launch {
                    htmlBannerViewModel.bannerEvents.collect { event ->
                        handleHtmlBannerEvent(event)
                    }
                }
                launch {
                    htmlBannerViewModel.bannerState.collect { state ->
                        when (state) {
                            // The view model is notified first; hiding the progress view then
                            // waits ANIMATION_DELAY (500 ms). Because collect is sequential, later
                            // banner states are processed only after this delay finishes.
                            HtmlBannerState.Ready -> {
                                viewModel.onBannerReadyState()
                                delay(ANIMATION_DELAY)
                                hideProgressView()
                            }

                            // Only the view model is told here; the progress view is left visible.
                            HtmlBannerState.Error -> {
                                viewModel.onBannerErrorState()
                            }

                            else -> Unit
                        }
                    }
                }
                launch {
                    viewModel.state.collect { subscriptionState ->
                        handleHtmlDynamicSubscriptionStateUi(htmlBannerViewModel, subscriptionState)
                    }
                }
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is HtmlDynamicBannerEventUi.InjectDataUpdated -> {
                                // Sends inject data produced by the view model into the web view,
                                // completing the round trip started by UpdateInjectData.
                                htmlBannerViewModel.onInjectDataUpdated(event.data)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun setupEnterReturnTransitions() {
        setupMaterialSharedZEnterReturnTransitions()
    }

    override fun setupExitReenterTransitions(actionId: Int) = Unit

    override fun setupSystemBarsOffsets() = Unit

    /**
     * Maps every web-view event onto exactly one view-model call. Unrecognised statistic actions
     * and unrecognised open actions both end in onUnknownEvent, while callback types outside the
     * three handled families are only logged.
     */
    @Suppress("UnsafeCallOnNullableType")
    private fun handleHtmlBannerEvent(
        event: HtmlBannerEvent,
    ) {
        when (event) {
            is HtmlBannerEvent.UpdateSystemBars -> {
                viewModel.updateSystemBarsForBanner(event.data)
            }

            is HtmlBannerEvent.UpdateInjectData -> {
                // The unchecked cast throws ClassCastException if the payload is not an
                // InjectData.
                viewModel.updateInjectData(event.data as InjectData)
            }

            is HtmlBannerEvent.Action -> {
                when (val action: WebViewCallbackAction = event.action) {
                    is WebViewCallbackStatisticAction -> {
                        when (action) {
                            is WebViewCallbackStatisticAction.BannerShown -> {
                                viewModel.onBannerShown(
                                    bannerId = action.bannerId,
                                )
                            }

                            is WebViewCallbackStatisticAction.BannerClose -> {
                                viewModel.onBannerCloseClicked(
                                    bannerId = action.bannerId,
                                )
                            }

                            is WebViewCallbackStatisticAction.OnboardingShown -> {
                                viewModel.onOnboardingShown(
                                    bannerId = action.bannerId,
                                    type = action.type,
                                    step = action.step,
                                )
                            }

                            is WebViewCallbackStatisticAction.Unknown -> {
                                viewModel.onUnknownEvent(
                                    eventName = action.eventName,
                                )
                            }
                        }
                    }

                    is WebViewOpenCallbackAction -> {
                        when (action) {
                            is WebViewOpenCallbackAction.OpenSomeUrl -> {
                                viewModel.onOpenSomeUrl(
                                    url = action.url,
                                )
                            }

                            is WebViewOpenCallbackAction.Unknown -> {
                                viewModel.onUnknownEvent(
                                    eventName = action.eventName,
                                )
                            }
                        }
                    }

                    is WebViewCallbackBuyAction -> {
                        viewModel.onBuyProductClicked(
                            productId = action.productId,
                        )
                    }

                    else -> {
                        // Reached for any WebViewCallbackAction that is not a statistic, open or
                        // buy action; it is ignored apart from this debug log.
                        Timber.d(
                            "Unused CallbackAction: $action",
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns the view model's UI state into web-view work. Content loads the URL, Error switches to
     * the native banner, and Idle does nothing.
     */
    private fun handleHtmlDynamicSubscriptionStateUi(
        htmlBannerViewModel: HtmlBannerViewModelFacade,
        state: HtmlDynamicBannerStateUi,
    ) {
        Timber.d("Dynamic subscription screen. Content state: $state")
        when (state) {
            is HtmlDynamicBannerStateUi.BannerContent -> {
                @Suppress("KotlinConstantConditions")
                if (htmlBannerViewModel.bannerState.value is HtmlBannerState.Idle) {
                    htmlBannerViewModel.loadBannerUrl(
                        url = state.url,
                    )
                }
            }

            is HtmlDynamicBannerStateUi.Error -> {
                // An error in the dynamic content sends the user to the native banner instead of
                // showing the HTML one.
                viewModel.navigateToNativeDynamicBanner()
            }

            HtmlDynamicBannerStateUi.Idle -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null savedInstanceState means the fragment is being recreated, so only then is the
        // view model asked to reset its banner URL; a first creation leaves it untouched.
        if (savedInstanceState != null) {
            viewModel.resetBannerUrl()
        }
    }

    private fun hideProgressView() {
        binding.progressView.visibility = View.GONE
    }

    /**
     * Reads the "args" Parcelable with the typed getParcelable on API 33 (TIRAMISU) and later, and
     * with the deprecated untyped call on older versions. Any exception is printed and turned into
     * null, so the view model receives null instead of the fragment crashing.
     */
    private fun Bundle.getBundleArguments(): Parcelable? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("args", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("args")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        /**
         * Delay in milliseconds between reporting Ready and hiding the progress view.
         */
        private const val ANIMATION_DELAY = 500L
    }
}
