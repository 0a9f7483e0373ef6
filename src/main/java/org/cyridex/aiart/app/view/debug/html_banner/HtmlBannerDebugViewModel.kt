/*
 * Holds the state of the HTML banner debug screen: it loads a banner config, flattens it into
 * header-and-item rows, and publishes them through items. Each rebuild reads the current
 * onboarding, pro and limits banner state to mark the selected URL, then adds a precache section
 * listing URLs with their cached flag. Button handlers change precache data or the selected banner
 * through the interactors and then rebuild from cachedConfig.
 */
package org.cyridex.aiart.app.view.debug.html_banner

import ai.generated.art.maker.image.picture.photo.generator.painting.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersDebugScreenInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor
import org.cyridex.aiart.html.banner.domain.interactors.IHtmlBannersInteractor.BannerState
import org.cyridex.aiart.models.html_banner.HtmlBanners
import org.cyridex.aiart.models.html_banner.HtmlBannersConfig
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.core.dialogs.model.ErrorMessageUi
import org.cyridex.aiart.presentation.core.global_args.DynamicBannerArg as HtmlDynamicBannerArg

class HtmlBannerDebugViewModel(
    private val htmlBannersInteractor: IHtmlBannersInteractor,
    private val htmlBannersDebugScreenInteractor: IHtmlBannersDebugScreenInteractor,
) : BaseViewModel() {

    /**
     * Starts empty until the config load in init finishes, whether it succeeds or fails.
     */
    private val _items: MutableStateFlow<List<HtmlDebugItemUi>> = MutableStateFlow(emptyList())
    val items: StateFlow<List<HtmlDebugItemUi>> = _items.asStateFlow()

    /**
     * Stays as a default HtmlBannersConfig until getConfig succeeds; every later rebuild uses this
     * value.
     */
    private var cachedConfig: HtmlBannersConfig = HtmlBannersConfig()

    init {
        viewModelScope.launch {
            htmlBannersDebugScreenInteractor.getConfig()
                .onSuccess {
                    cachedConfig = it
                    buildItems(it)
                }
                .onFailure {
                    showErrorMessageDialog(ErrorMessageUi.fromError(it))
                    buildItems(cachedConfig)
                }
        }
    }

    private fun addSectionItems(
        newList: MutableList<HtmlDebugItemUi>,
        data: HtmlBanners,
        state: BannerState,
        type: HtmlDebugItemType,
    ) {
        // When the state is not Ready, selectedUrl is null.
        val selectedUrl = (state as? BannerState.Ready)?.url

        newList.add(
            HtmlDebugItemUi.Header(
                text = type.title,
                type = type,
            )
        )

        data.default.forEach {
            newList.add(
                HtmlDebugItemUi.Item(
                    url = it.url,
                    ratio = it.ratio,
                    type = type,
                    selected = it.url == selectedUrl,
                )
            )
        }
    }

    /**
     * The urls and cached flags come from getAllUrlsForPrecache each time this runs, so a rebuild
     * picks up clears, resets and finished precaching.
     */
    private fun addPrecachedSectionItems(newList: MutableList<HtmlDebugItemUi>) {
        val type = HtmlDebugItemType.PRECACHE

        newList.add(
            HtmlDebugItemUi.Header(
                text = type.title,
                type = type,
            )
        )

        newList.addAll(
            htmlBannersDebugScreenInteractor.getAllUrlsForPrecache().map { (url, isPrecached) ->
                HtmlDebugItemUi.PrecacheItem(
                    url = url,
                    type = type,
                    isPrecached = isPrecached,
                )
            }
        )
    }

    /**
     * Sections are added in a fixed order: onboarding, pro, limits, then precache. Each starts
     * with its Header, which the adapter uses to find group ends. Banner state is read once per
     * section from bannersState.value at call time.
     */
    private fun buildItems(config: HtmlBannersConfig) {
        val newList = mutableListOf<HtmlDebugItemUi>()

        addSectionItems(newList, config.onboarding, htmlBannersInteractor.bannersState.value.onboarding, HtmlDebugItemType.ONBOARDING)
        addSectionItems(newList, config.pro, htmlBannersInteractor.bannersState.value.pro, HtmlDebugItemType.PRO)
        addSectionItems(newList, config.limits, htmlBannersInteractor.bannersState.value.limits, HtmlDebugItemType.LIMITS)
        addPrecachedSectionItems(newList)

        _items.value = newList
    }

    fun onClearPrecacheClicked() {
        htmlBannersDebugScreenInteractor.clearPrecache()
        buildItems(cachedConfig)
    }

    fun onOpenBannerClicked(type: HtmlDebugItemType) {
        val placementId = when (type) {
            HtmlDebugItemType.ONBOARDING -> HtmlDynamicBannerArg.PlacementId.ONBOARDING
            HtmlDebugItemType.PRO -> HtmlDynamicBannerArg.PlacementId.PRO_TAP
            HtmlDebugItemType.LIMITS -> HtmlDynamicBannerArg.PlacementId.LIMIT_GENERATION
            // The precache section has no banner placement, so nothing is opened.
            HtmlDebugItemType.PRECACHE -> return
        }

        navigateTo(R.id.htmlDynamicBannerFragment, HtmlDynamicBannerArg.buildArgs(placementId))
    }

    fun onResetPrecacheClicked() {
        htmlBannersDebugScreenInteractor.resetPrecache()
        buildItems(cachedConfig)
    }

    /**
     * The list is not rebuilt here; the cached flags change only on a later call such as
     * reloadItems.
     */
    fun onRunPrecachingClicked() {
        htmlBannersDebugScreenInteractor.precacheBannersUrls()
    }

    fun reloadItems() {
        buildItems(cachedConfig)
    }

    /**
     * The update call runs first inside the coroutine and the rebuild comes after it. This way the
     * selected marks are read from bannersState only after the update call has returned. The
     * PRECACHE case changes nothing but still rebuilds.
     */
    fun switchSelectedBanner(item: HtmlDebugItemUi.Item) {
        viewModelScope.launch {
            when (item.type) {
                HtmlDebugItemType.ONBOARDING -> htmlBannersInteractor.updateOnboarding(item.url)
                HtmlDebugItemType.PRO -> htmlBannersInteractor.updatePro(item.url)
                HtmlDebugItemType.LIMITS -> htmlBannersInteractor.updateLimits(item.url)
                HtmlDebugItemType.PRECACHE -> Unit
            }
            buildItems(cachedConfig)
        }
    }
}
