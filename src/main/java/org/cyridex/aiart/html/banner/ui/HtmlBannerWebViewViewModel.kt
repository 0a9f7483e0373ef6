/*
 * Drives a WebView-hosted HTML banner. Each public or override method emits WebView commands built
 * by the commands factory, updates the banner state, or publishes UI events. Loading a URL sets
 * Loading. Page finish asks the page for its system bars data and inject data, then sets Ready.
 * Received JSON is mapped to data and published as events, and updated data is mapped back to JSON
 * and pushed in with the stored system bar sizes. Callback URIs are turned into actions rather
 * than loaded.
 */
package org.cyridex.aiart.html.banner.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.cyridex.aiart.html.banner.data.callbacks.WebViewCallbacksHandler
import org.cyridex.aiart.html.banner.data.commands.WebViewCommandsFactory
import org.cyridex.aiart.html.banner.data.injectdata.WebViewInjectDataMapper
import org.cyridex.aiart.html.banner.data.systembarsdata.WebViewSystemBarsDataMapper
import org.cyridex.aiart.html.banner.model.WebViewCallbackAction
import org.cyridex.aiart.html.banner.model.WebViewCommand
import org.cyridex.aiart.html.banner.model.WebViewInjectData
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerEvent
import org.cyridex.aiart.html.banner.ui.model.HtmlBannerState
import org.cyridex.aiart.html.banner.ui.webview.WebViewListener
import org.cyridex.aiart.html.banner.utils.ConsumableEvent
import org.cyridex.aiart.html.banner.utils.Logger
import org.cyridex.aiart.html.banner.utils.emitConsumableEvent

internal class HtmlBannerWebViewViewModel(
    private val logger: Logger,
    private val commandsFactory: WebViewCommandsFactory,
    private val callbacksHandler: WebViewCallbacksHandler,
    private val injectDataMapper: WebViewInjectDataMapper<WebViewInjectData, WebViewInjectData>,
    private val systemBarsDataMapper: WebViewSystemBarsDataMapper,
) : ViewModel(), WebViewListener, HtmlBannerViewModelFacade {

    /**
     * Status and navigation bar sizes from setSystemBarsSize, used only when onInjectDataUpdated
     * builds the offsets command; both stay 0 until that call.
     */
    private var statusBarSize: Int = 0
    private var navigationBarSize: Int = 0

    /**
     * With replay = 4, a collector that subscribes late still gets the last four commands, which
     * is exactly the four-command batch onInjectDataUpdated sends.
     */
    private val _commands = MutableSharedFlow<ConsumableEvent<WebViewCommand>>(
        replay = 4,
    )
    val commands = _commands.asSharedFlow()

    private val _bannerState: MutableStateFlow<HtmlBannerState> = MutableStateFlow(HtmlBannerState.Idle)
    override val bannerState: StateFlow<HtmlBannerState> = _bannerState.asStateFlow()

    /**
     * Emitted in a coroutine because shouldOverrideUrlLoading must return its Boolean without
     * suspending.
     */
    private fun handleWebViewCallbackAction(action: WebViewCallbackAction) {
        viewModelScope.launch {
            _events.emit(HtmlBannerEvent.Action(action))
        }
    }

    /**
     * No replay or buffer, so emit suspends until current subscribers take the event, and events
     * sent while nothing collects are dropped.
     */
    private val _events = MutableSharedFlow<HtmlBannerEvent>()
    override val bannerEvents: SharedFlow<HtmlBannerEvent> = _events.asSharedFlow()

    /**
     * Every command goes through here, so each one is logged and wrapped as a consumable event.
     */
    private suspend fun sendCommand(command: WebViewCommand) {
        logger.d(TAG, "sendCommand: command: ${command.url}")
        _commands.emitConsumableEvent(command)
    }

    /**
     * The state becomes Loading only after the load command has been emitted.
     */
    override fun loadBannerUrl(url: String) {
        viewModelScope.launch {
        logger.d(TAG, "loadBannerUrl: url: $url")
        val command = commandsFactory.loadUrl(url)
        sendCommand(command)

            _bannerState.value = HtmlBannerState.Loading
    }
}

    /**
     * Runs when the page returns its inject data as JSON; the mapped result goes out as
     * UpdateInjectData for the UI to act on.
     */
    internal fun onInjectDataReceived(dataJson: String) {
        viewModelScope.launch {
            val data = injectDataMapper.mapToData(dataJson)
            logger.d(TAG, "onInjectDataReceived: dataJson: $dataJson")
            logger.d(TAG, "onInjectDataReceived: data: $data")
            _events.emit(HtmlBannerEvent.UpdateInjectData(data))
        }
    }

/**
 * The four commands run in one coroutine, so they are emitted in this order.
 */
override fun onInjectDataUpdated(data: WebViewInjectData) {
        viewModelScope.launch {
        val dataJson = injectDataMapper.mapToJson(data)
        logger.d(TAG, "onInjectDataUpdated: data: $data")
        logger.d(TAG, "onInjectDataUpdated: dataJson: $dataJson")

        // Offsets first, then the data, then show the banner and start its animations.
        sendCommand(commandsFactory.updateBannerSystemBarsOffsets(statusBarSize, navigationBarSize))
        sendCommand(commandsFactory.injectData(dataJson))
        sendCommand(commandsFactory.updateBannerUi())
        sendCommand(commandsFactory.startAnimations(false))
    }
}

    /**
     * Every error other than Multimedia sets the Error state, including errors forwarded by
     * onReceivedError and onReceivedHttpAuthRequest.
     */
    override fun onLoadError(error: WebViewListener.Error) {
        logger.d(TAG, "onLoadError: $error")
        // Multimedia errors don't change the banner state.
        if (error is WebViewListener.Error.Multimedia) return
        viewModelScope.launch {
        _bannerState.value = HtmlBannerState.Error
        }
    }

override fun onPageStarted(url: String) {
        logger.d(TAG, "onPageStarted: url: $url")
    }

/**
 * Both data requests are queued before Ready is set. Their answers return through
 * onSystemBarsDataReceived and onInjectDataReceived.
 */
override fun onPageFinished(url: String) {
        logger.d(TAG, "onPageFinished: url: $url")
        viewModelScope.launch {
            sendCommand(commandsFactory.getSystemBarsData())
            sendCommand(commandsFactory.getInjectData())

            _bannerState.value = HtmlBannerState.Ready
        }
    }

override fun onReceivedError(error: WebViewListener.Error) {
        onLoadError(error)
    }

override fun onReceivedHttpAuthRequest(error: WebViewListener.Error.Auth) {
        onLoadError(error)
    }

    /**
     * Like onInjectDataReceived, but maps system bars JSON and publishes UpdateSystemBars.
     */
    internal fun onSystemBarsDataReceived(dataJson: String) {
        viewModelScope.launch {
            val data = systemBarsDataMapper.mapToData(dataJson)
            logger.d(TAG, "onSystemBarsDataReceived: dataJson: $dataJson")
            logger.d(TAG, "onSystemBarsDataReceived: data: $data")
            _events.emit(HtmlBannerEvent.UpdateSystemBars(data))
        }
    }

    /**
     * Returns the state to Idle, for example after Error or Ready, before another load.
     */
    fun resetBannerState() {
        _bannerState.update { HtmlBannerState.Idle }
    }

    /**
     * top becomes the status bar size and bottom the navigation bar size. Call this before
     * onInjectDataUpdated, or 0 offsets are sent.
     */
    fun setSystemBarsSize(top: Int, bottom: Int) {
        logger.d(TAG, "setSystemBarsSize: top=$top bottom=$bottom")
        statusBarSize = top
        navigationBarSize = bottom
    }

/**
 * Returns true only for URIs the callbacks handler recognises; the action is then emitted as
 * HtmlBannerEvent.Action. Other URIs return false.
 */
override fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        // Callback URIs are handled here instead of being loaded.
        return if (callbacksHandler.isCallback(uri)) {
            val action = callbacksHandler.getCallbackAction(uri)
            logger.d(TAG, "handleWebViewCallbackAction: uri: $uri action=$action")
            handleWebViewCallbackAction(action)
            true
        } else {
            false
        }
    }

    /**
     * Takes the mapper with use-site variance and casts it to the invariant type the view model's
     * constructor needs.
     */
    class Factory(
        private val logger: Logger,
        private val commandsFactory: WebViewCommandsFactory,
        private val callbacksHandler: WebViewCallbacksHandler,
        private val injectDataMapper: WebViewInjectDataMapper<out WebViewInjectData, in WebViewInjectData>,
        private val systemBarsDataMapper: WebViewSystemBarsDataMapper,
    ) : ViewModelProvider.Factory {

        /**
         * Builds this view model whatever modelClass is passed, and casts the result to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = HtmlBannerWebViewViewModel(
                logger = logger,
                commandsFactory = commandsFactory,
                callbacksHandler = callbacksHandler,
                injectDataMapper = injectDataMapper as WebViewInjectDataMapper<WebViewInjectData, WebViewInjectData>,
                systemBarsDataMapper = systemBarsDataMapper,
            ) as T
    }

    companion object {
        /**
         * Log tag used by every logger call in the view model.
         */
        private const val TAG = "HtmlBannerVM"
    }
}
