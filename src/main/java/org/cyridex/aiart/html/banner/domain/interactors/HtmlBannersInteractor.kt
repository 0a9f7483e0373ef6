/*
 * Keeps three HTML banner slots (onboarding, pro and limits) as a StateFlow of per-slot states.
 * Slots are filled first from URLs saved in the repository, and any slot still loading gets a
 * weighted random pick from the remote config, chosen by country. init starts two IO coroutines:
 * one rebuilds state and requests precaching on each AVAILABLE network update, and the other polls
 * until the saved onboarding URL is marked precached and then sets a flag. Precache records are
 * keyed by URL plus a lang query, so withLangParam must be applied the same way when writing,
 * reading and exposing URLs.
 */
package org.cyridex.aiart.html.banner.domain.interactors

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import java.util.Locale

import kotlin.math.roundToInt
import kotlin.random.Random

import org.cyridex.aiart.html.banner.data.repositories.IHtmlBannersRepository
import org.cyridex.aiart.html.banner.managers.INetworkStateHtmlBannerManager
import org.cyridex.aiart.html.banner.providers.IDeviceInfoHtmlBannerProvider
import org.cyridex.aiart.html.banner.providers.ILangHtmlBannerProvider
import org.cyridex.aiart.html.banner.providers.IScopesHtmlBannerProvider
import org.cyridex.aiart.interactors.providers.IHtmlBannerStateInteractorProvider
import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.models.html_banner.HtmlBannerOption
import org.cyridex.aiart.models.html_banner.HtmlBanners
import org.cyridex.aiart.models.html_banner.HtmlBannersConfig

internal class HtmlBannersInteractor(
    private val scopesProvider: IScopesHtmlBannerProvider,
    private val deviceInfoProvider: IDeviceInfoHtmlBannerProvider,
    private val langProvider: ILangHtmlBannerProvider,
    private val networkState: INetworkStateHtmlBannerManager,
    private val htmlBannersRepository: IHtmlBannersRepository,
) : IHtmlBannersInteractor, IHtmlBannerStateInteractorProvider {
    /**
     * One BannerState per slot; every write goes through update, so changes to different slots
     * from different coroutines replace only their own slot.
     */
    private val _bannersState = MutableStateFlow(IHtmlBannersInteractor.BannersState())
    override val bannersState = _bannersState.asStateFlow()

    /**
     * Only the polling loop in init writes this, setting it to true once, and nothing here resets
     * it.
     */
    private val _onboardingBannerPrecachedState = MutableStateFlow(false)
    override val onboardingBannerPrecachedState = _onboardingBannerPrecachedState.asStateFlow()

    override fun isOnboardingBannerReady(): Flow<Boolean> = onboardingBannerPrecachedState

    /**
     * True while any slot is still Load; initBannersState uses it to decide whether the remote
     * config must be fetched at all.
     */
    private fun hasNotLoadedBannersState(): Boolean {
        return bannersState.value.onboarding is IHtmlBannersInteractor.BannerState.Load ||
            bannersState.value.pro is IHtmlBannersInteractor.BannerState.Load ||
            bannersState.value.limits is IHtmlBannersInteractor.BannerState.Load
    }

    private suspend fun saveOrUpdateBannersFromConfig(
        savedBanners: Map<String, String>,
        config: HtmlBannersConfig
    ) {
        // Cellular country wins when present and non-blank; null or "" falls back to the locale
        // country, and each slot then uses that same code.
        var countryCode = deviceInfoProvider.cellularCountryCode
        if (countryCode.isNullOrBlank()) {
            countryCode = deviceInfoProvider.localeCountryCode
        }

        saveOrUpdateConfigOption(
            savedBanners = savedBanners,
            type = TYPE_ONBOARDING,
            htmlBanners = config.onboarding,
            countryCode = countryCode,
            updateState = { oldState, newOption ->
                oldState.copy(onboarding = newOption)
            }
        )
        saveOrUpdateConfigOption(
            savedBanners = savedBanners,
            type = TYPE_PRO,
            htmlBanners = config.pro,
            countryCode = countryCode,
            updateState = { oldState, newOption ->
                oldState.copy(pro = newOption)
            }
        )
        saveOrUpdateConfigOption(
            savedBanners = savedBanners,
            type = TYPE_LIMITS,
            htmlBanners = config.limits,
            countryCode = countryCode,
            updateState = { oldState, newOption ->
                oldState.copy(limits = newOption)
            }
        )

        _bannersState.value.toString()
    }

    /**
     * Leaves a slot alone if the snapshot already holds a saved URL for it, or if no option can be
     * picked. Otherwise it persists the pick, adds its precache record and only then marks the
     * slot Ready through the caller's copy lambda.
     */
    private suspend fun saveOrUpdateConfigOption(
        savedBanners: Map<String, String>,
        type: String,
        htmlBanners: HtmlBanners,
        countryCode: String,
        updateState: (
            oldState: IHtmlBannersInteractor.BannersState,
            newOption: IHtmlBannersInteractor.BannerState,
        ) -> IHtmlBannersInteractor.BannersState,
    ) {
        if (savedBanners[type] != null) return
        val receivedOption = getRandomBannerOption(
            banners = htmlBanners,
            countryCode = countryCode
        ) ?: return

        htmlBannersRepository.saveBannerUrl(type, receivedOption.url)
        setBannerUrlPrecachedState(receivedOption.url)
        _bannersState.update { oldState ->
            updateState(oldState, IHtmlBannersInteractor.BannerState.Ready(receivedOption.url))
        }
    }

    /**
     * A key already reported precached keeps its true record; otherwise a false record is written,
     * which makes tryPrecacheBanners request precaching.
     */
    private fun setBannerUrlPrecachedState(url: String) {
        val precachedMapKey = url.withLangParam()
        if (!htmlBannersRepository.isBannerPrecached(precachedMapKey)) {
            htmlBannersRepository.setBannerPrecached(precachedMapKey, false)
        }
    }

    /**
     * Only slots with a saved URL change: for saved {"pro": u}, pro becomes Ready(u) with a
     * precache record and the other two keep their previous state.
     */
    private fun setBannersInitialState(savedBanners: Map<String, String>) {
        _bannersState.update { oldState ->
            var newState: IHtmlBannersInteractor.BannersState = oldState
            savedBanners[TYPE_ONBOARDING]?.let { onboardingUrl ->
                setBannerUrlPrecachedState(onboardingUrl)
                newState = newState.copy(
                    onboarding = IHtmlBannersInteractor.BannerState.Ready(onboardingUrl)
                )
            }
            savedBanners[TYPE_PRO]?.let { proUrl ->
                setBannerUrlPrecachedState(proUrl)
                newState = newState.copy(
                    pro = IHtmlBannersInteractor.BannerState.Ready(proUrl)
                )
            }
            savedBanners[TYPE_LIMITS]?.let { limitsUrl ->
                setBannerUrlPrecachedState(limitsUrl)
                newState = newState.copy(
                    limits = IHtmlBannersInteractor.BannerState.Ready(limitsUrl)
                )
            }
            newState
        }

        _bannersState.value.toString()
    }

    /**
     * Any slot still Load after the config attempt becomes Error, whether the fetch failed or no
     * option was found; Ready slots stay as they are.
     */
    private fun setNotLoadedBannersErrorState() {
        _bannersState.update { oldState ->
            var newState: IHtmlBannersInteractor.BannersState = oldState
            if (newState.onboarding is IHtmlBannersInteractor.BannerState.Load) {
                newState = newState.copy(onboarding = IHtmlBannersInteractor.BannerState.Error)
            }
            if (newState.pro is IHtmlBannersInteractor.BannerState.Load) {
                newState = newState.copy(pro = IHtmlBannersInteractor.BannerState.Error)
            }
            if (newState.limits is IHtmlBannersInteractor.BannerState.Load) {
                newState = newState.copy(limits = IHtmlBannersInteractor.BannerState.Error)
            }
            newState
        }
    }

    /**
     * Load and Error both yield null; only a Ready slot returns its URL, with the lang query
     * added.
     */
    override suspend fun getBannerUrlWithLangOrNull(
        selector: (state: IHtmlBannersInteractor.BannersState) -> IHtmlBannersInteractor.BannerState,
    ): String? {
        val state = selector.invoke(_bannersState.value)
        return (state as? IHtmlBannersInteractor.BannerState.Ready)?.url?.withLangParam()
    }

    /**
     * If getLang().name is "EN", "b.html" becomes "b.html?lang=en".
     */
    private fun String.withLangParam(): String {
        val langName = langProvider.getLang().name.lowercase(Locale.ROOT)
        return "$this?$LANG_PARAM=$langName"
    }

    /**
     * Uses the options of the first specific group whose uppercased country codes contain
     * countryCode as passed, and falls back to the default options when no group matches.
     */
    fun getRandomBannerOption(
        banners: HtmlBanners,
        countryCode: String
    ): HtmlBannerOption? {
        val specificBanner = banners.specific.firstOrNull {
            it.countryCodes.map { it.uppercase() }.contains(countryCode)
        }
        val htmlBannerOptions = specificBanner?.options ?: banners.default
        val ratioSum = htmlBannerOptions.sumOf { it.ratio }
        val randValue = getRandomRatioValue(ratioSum)
        htmlBannerOptions.toString()

        // When all ratios are zero, the first option is returned, and an empty list gives null.
        if (ratioSum == 0.0) {
            return htmlBannerOptions.firstOrNull()
        }

        // Walk the cumulative ratios until the random value falls inside one
        var currentRatioValue = 0.0
        // Zero ratios are dropped. For ratios 0.2, 0 and 0.5 the sum is 0.7 and the cumulative
        // bounds are 0.2 and 0.7, so randValue 0.15 picks the first option and 0.45 picks the
        // third.
        val result = htmlBannerOptions
            .filter { it.ratio > 0 }
            .firstOrNull { option ->
                currentRatioValue += option.ratio
                randValue < currentRatioValue
            }

        result.toString()
        return result
    }

    /**
     * Draws at 0.01 granularity from 0 up to but not including the sum; for a sum of 0.7 the draw
     * is nextInt(0, 70), giving 0.00 to 0.69.
     */
    fun getRandomRatioValue(ratioSum: Double): Double {
        if (ratioSum == 0.0) return 0.0
        val sumRatio = (ratioSum * 100).roundToInt()
        val randValue = Random.nextInt(0, sumRatio)
        return randValue / 100.0
    }

    override fun init() {
        // Other network states are ignored, so every return to AVAILABLE re-runs state setup and
        // the precache check.
        scopesProvider.getIo().launch {
            networkState.networkStateUpdates
                .map { state ->
                    state == NetworkState.AVAILABLE
                }
                .collect {
                    if (it) {
                        initBannersState()
                        tryPrecacheBanners()
                    }
                }
        }
        scopesProvider.getIo().launch {
            // Re-checks every 100 ms until the saved onboarding banner is reported as precached
            do {
                // The repository is re-read on each pass, so a URL saved later by initBannersState
                // or updateOnboarding is found; the delay also runs on the passing check, so the
                // flag is set at least 100 ms after start.
                val savedBanners = htmlBannersRepository.getSavedBanners()
                val onboardingBannerUrl = savedBanners[TYPE_ONBOARDING]
                val isOnboardingBannerPrecached = onboardingBannerUrl != null &&
                    htmlBannersRepository.isBannerPrecached(onboardingBannerUrl.withLangParam())
                delay(100)
            } while (!isOnboardingBannerPrecached)
            _onboardingBannerPrecachedState.value = true
        }
    }

    /**
     * The config is fetched only if some slot is still Load, and a failure is dropped without
     * action. Because Error is not Load, slots that became Error are not refetched on later
     * AVAILABLE updates unless a URL has been saved for them.
     */
    suspend fun initBannersState() {
        val savedBanners = htmlBannersRepository.getSavedBanners()
        setBannersInitialState(savedBanners)
        if (!hasNotLoadedBannersState()) {
            _bannersState.value.toString()
            return
        }

        htmlBannersRepository.getConfig().fold(
            onSuccess = { config ->
                saveOrUpdateBannersFromConfig(savedBanners, config)
            },
            onFailure = {
            }
        )
        setNotLoadedBannersErrorState()
    }

    /**
     * The key must be the lang-suffixed URL, as returned by getBannerUrlWithLangOrNull, to match
     * records written by setBannerUrlPrecachedState.
     */
    override fun setUrlPrecached(urlWithLang: String) {
        htmlBannersRepository.setBannerPrecached(urlWithLang, true)
    }

    /**
     * Precaching is requested only when at least one recorded URL is still false; an empty record
     * map requests nothing.
     */
    override fun tryPrecacheBanners() {
        val needUpdate = htmlBannersRepository
            .getAllUrlsForPrecache()
            .any { !it.value }
        if (needUpdate) {
            htmlBannersRepository.precacheBannersUrls()
        }
    }

    /**
     * Replaces the limits slot whatever its state, and persists the URL so a later
     * initBannersState restores it from saved banners instead of the config.
     */
    override suspend fun updateLimits(url: String) {
        htmlBannersRepository.saveBannerUrl(TYPE_LIMITS, url)
        setBannerUrlPrecachedState(url)
        _bannersState.update { oldState ->
            oldState.copy(limits = IHtmlBannersInteractor.BannerState.Ready(url))
        }
    }

    /**
     * Saving the onboarding URL also lets the polling loop in init find it and check its precache
     * record.
     */
    override suspend fun updateOnboarding(url: String) {
        htmlBannersRepository.saveBannerUrl(TYPE_ONBOARDING, url)
        setBannerUrlPrecachedState(url)
        _bannersState.update { oldState ->
            oldState.copy(onboarding = IHtmlBannersInteractor.BannerState.Ready(url))
        }
    }

    override suspend fun updatePro(url: String) {
        htmlBannersRepository.saveBannerUrl(TYPE_PRO, url)
        setBannerUrlPrecachedState(url)
        _bannersState.update { oldState ->
            oldState.copy(pro = IHtmlBannersInteractor.BannerState.Ready(url))
        }
    }

    /**
     * The type strings are both the keys of the saved-banners map and the keys passed to
     * saveBannerUrl; LANG_PARAM is the query name added by withLangParam.
     */
    companion object {
        private const val TYPE_ONBOARDING = "onboarding"
        private const val TYPE_PRO = "pro"
        private const val TYPE_LIMITS = "limits"

        private const val LANG_PARAM = "lang"
    }
}
