/*
 * Shows an HTML banner in a WebView built in code and ties it to a view model taken from a
 * component stored in the fragment arguments. onViewCreated first configures the WebView, then
 * collects two flows while the view is STARTED. Banner state fades the view in on Ready, and
 * one-shot commands load URLs. JavaScript callbacks and system bar insets are passed to the view
 * model. The WebView reference exists only between onCreateView and onDestroyView.
 */
package org.cyridex.aiart.html.banner.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

import org.cyridex.aiart.html.banner.di.HtmlBannerComponent
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerState
import org.cyridex.aiart.html.banner.ui.webview.HtmlBannerWebViewClient
import org.cyridex.aiart.html.banner.utils.Logger

public class HtmlBannerWebViewFragment : Fragment() {
    private var _webView: WebView? = null

    /**
     * Lazy, so arguments are read on first use; it throws if the arguments or the parcelable are
     * absent. TIRAMISU and later use the typed getParcelable overload.
     */
    private val htmlBannerComponent: HtmlBannerComponent by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(COMPONENT_KEY, HtmlBannerComponent::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable<HtmlBannerComponent>(COMPONENT_KEY)!!
        }
    }

    private val viewModel: HtmlBannerWebViewViewModel by viewModels {
        htmlBannerComponent.viewModelFactory()
    }

    private val logger: Logger by lazy { htmlBannerComponent.logger() }
    /**
     * Throws IllegalArgumentException if read outside the view lifetime, for example after
     * onDestroyView clears the field.
     */
    private val webView: WebView get() = requireNotNull(_webView)

    public val viewModelFacade: HtmlBannerViewModelFacade
        get() {
            return viewModel
        }

    private fun displayWebView() {
        // Full alpha means the fade already ran, so repeated Ready emissions do not restart it.
        if (webView.alpha >= 1f) {
            return
        }

        val views = listOf(webView)
        for (view in views) {
            view.alpha = 0f
            view.isVisible = true
        }

        // Animates from 0 to 1 over ANIMATION_DELAY ms and writes each frame's value to every
        // view's alpha.
        val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
        animator.duration = ANIMATION_DELAY
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            views.forEach { view -> view.alpha = animatedValue }
        }
        animator.start()
    }

    private fun collectWebViewCommands() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and are relaunched
            // on return. They run in separate launches so one collect does not block the other.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.bannerState
                        .collect { state ->
                            if (state == HtmlBannerState.Ready) {
                                // From Ready to fully visible takes about 1000 ms: a 500 ms wait,
                                // then a 500 ms fade.
                                delay(ANIMATION_DELAY)
                                displayWebView()
                            }
                        }
                }
                launch {
                    viewModel.commands
                        .mapNotNull { event -> event.consume() }
                        .collect { command ->
                            logger.d("WebViewCommand", "command: $command")
                            webView.loadUrl(command.url)
                        }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.run {
            // Bound priority, with the flag set to true, lets the renderer's priority be lowered
            // while the WebView is not visible.
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
            with(settings) {
                // Uses cached resources when present, even if stale, and falls back to the network
                // otherwise.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                domStorageEnabled = true
                loadsImagesAutomatically = true
                allowFileAccess = true
                allowContentAccess = true
                mediaPlaybackRequiresUserGesture = false
                @Suppress("SetJavaScriptEnabled")
                javaScriptEnabled = true
                // Fixed at 100 percent so the system font scale does not change the banner layout.
                textZoom = 100
            }

            webViewClient = HtmlBannerWebViewClient(
                context = context,
                scope = viewLifecycleOwner.lifecycleScope,
                loadingTimeoutMls = htmlBannerComponent.loadingTimeout(),
                listener = viewModel
            )
            webChromeClient = WebChromeClient()
            // Pages reach these callbacks through a JavaScript global named WebViewDataInterface.
            addJavascriptInterface(
                WebViewDataInterface(
                    onWebViewInjectData = { injectData ->
                        logger.d("WebViewDataInterface", "injectData=$injectData")
                        viewModel.onInjectDataReceived(injectData)
                    },
                    onWebViewSystemBarsData = { systemBarsData ->
                        logger.d("WebViewDataInterface", "systemBarsData=$systemBarsData")
                        viewModel.onSystemBarsDataReceived(systemBarsData)
                    }
                ),
                "WebViewDataInterface"
            )
            ViewCompat.setOnApplyWindowInsetsListener(webView) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                viewModel.setSystemBarsSize(insets.top, insets.bottom)
                // Returns the insets unconsumed so other listeners still receive them.
                windowInsets
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Starts transparent and stays hidden until displayWebView fades it in.
        return WebView(requireContext()).apply {
            alpha = 0F
            _webView = this
        }.also {
            // This return exits onCreateView from inside also, with the same instance just stored.
            return webView
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView.destroy()
        // Clearing the field makes later webView reads throw rather than touch a destroyed view.
        _webView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null saved state means the fragment was recreated, so banner state is reset before
        // the new WebView is set up.
        if (savedInstanceState != null) {
            viewModel.resetBannerState()
        }
        // Setup runs before collection so commands load into a configured WebView.
        setupWebView()
        collectWebViewCommands()
    }

    public companion object {

        /**
         * Used both as the delay before the fade and as the fade duration.
         */
        private const val ANIMATION_DELAY: Long = 500L
        private const val COMPONENT_KEY = "HtmlBannerComponentKey"

        public const val TAG: String = "HtmlBannerWebViewFragment"

        public fun newInstance(
            componentBuilder: HtmlBannerComponent.Builder
        ): HtmlBannerWebViewFragment {
            return HtmlBannerWebViewFragment().apply {
                arguments = Bundle().apply {
                    // The component is built once here and kept in the arguments Bundle, which is
                    // restored when the fragment is recreated.
                    putParcelable(COMPONENT_KEY, componentBuilder.build())
                }
            }
        }
    }
}
