/*
 * Keeps the app's downloaded content up to date: it fetches meta content and then language
 * content, hands both to the feature interactors, and publishes progress through a status flow.
 * startLoadingContent runs one coroutine on the IO scope that combines network state, language,
 * current screen and setup completion, and checks on each emission whether a reload is due. A
 * successful reload records its time and sets LOADED. A thrown exception sets COMMON_ERROR and
 * passes this object to each feature interactor through setCommonErrorLoadContent. The collector
 * reads and writes both lastUpdate and the status flow, and hasPassedOneHour reads lastUpdate.
 */
package org.cyridex.aiart.interactors.interactors

import android.text.format.DateUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.COMMON_ERROR
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.LOADED
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.LOADING
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState.NEED_LOAD
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsSmallPackStyleInteractor
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsStyleInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationDataInteractor
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor
import org.cyridex.aiart.interactors.navigation.IScreenNavigationTracker
import org.cyridex.aiart.interactors.navigation.ScreenType
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.ILangContentRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import java.util.Calendar
import timber.log.Timber

/**
 * Implements CommonRetryContent so that this same instance can be handed to the feature
 * interactors when loading fails.
 */
class ContentDataInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val mandatoryEventsInteractor: IMandatoryEventsInteractor,
    private val generationDataInteractor: IGenerationDataInteractor,
    private val selfiesDataInteractor: ISelfiesDataInteractor,
    private val promptsDataInteractor: IPromptsDataInteractor,
    private val avatarsStyleInteractor: IAvatarsStyleInteractor,
    private val avatarsSmallPackStyleInteractor: IAvatarsSmallPackStyleInteractor,
    private val avatarsExamplesInteractor: IAvatarsExamplesInteractor,
    private val tagPackStylesInteractor: ITagPacksInteractor,
    private val metaContentRepository: IMetaContentRepository,
    private val langContentRepository: ILangContentRepository,
    private val appStateRepository: IAppStateRepository,
    private val langRepository: ILangRepository,
    private val dateRepository: IDateRepository,
    private val trackerScreenNavigation: IScreenNavigationTracker,
) : IContentDataInteractor, CommonRetryContent {

    /**
     * Holds the running collector. startLoadingContent cancels it before replacing it, so repeated
     * calls do not stack up collectors.
     */
    private var jobLoadingContent: Job? = null
    /**
     * Stays null until the first successful load. While it is null, hasPassedOneHour returns
     * false, so the stale-content condition cannot trigger a reload.
     */
    private var lastUpdate: Calendar? = null

    /**
     * Starts as NEED_LOAD so that the first emission after app setup finishes always triggers a
     * load.
     */
    private val _statusUpdateContent = MutableStateFlow(NEED_LOAD)
    override val statusUpdateContent: StateFlow<ContentUpdateState> = _statusUpdateContent.asStateFlow()

    /**
     * Stale content is reloaded only while one of these screens is current. For example, if an
     * hour has passed while another screen is open, the reload waits until navigation reaches
     * onboarding or main.
     */
    private val availableScreensForLoading = listOf(
        ScreenType.ONBOARDING,
        ScreenType.MAIN,
    )

    override fun init() {
        tagPackStylesInteractor.init()
    }

    /**
     * Setting COMMON_ERROR first means the new collector's first emission meets the error
     * condition and reloads, even if the last load was recent.
     */
    override fun reStartLoadingContent() {
        _statusUpdateContent.value = COMMON_ERROR
        startLoadingContent()
    }

    override fun startLoadingContent() {
        jobLoadingContent?.cancel()
        jobLoadingContent = scopesProvider.io.launch {
            // combine emits only after every source has produced a value, then again whenever any
            // source changes. The network value itself is ignored, but each network change re-runs
            // the check, so an error state is retried when connectivity updates.
            combine(
                appStateRepository.networkStateUpdates,
                langRepository.langFlow,
                trackerScreenNavigation.nowScreenFlow,
                mandatoryEventsInteractor.isAppSetupFinished,
            ) { _, langCode: Lang, nowScreen: IScreenNavigationTracker.IScreenName, isAppSetupFinished: Boolean ->

                if (!isAppSetupFinished) return@combine

                // A null previous language skips the language-change condition entirely.
                val prevLangCode = langRepository.getPrevSelectedLang()

                // Reload when never loaded, when stale on a suitable screen, after an error or on a language change
                val needUpdateContent = ((statusUpdateContent.value == NEED_LOAD) ||
                        (hasPassedOneHour(lastUpdate) &&
                                availableScreensForLoading.contains(nowScreen.type))
                        ) ||
                        (statusUpdateContent.value == COMMON_ERROR) ||
                        (prevLangCode != null && langCode != prevLangCode)

                if (needUpdateContent) {
                    try {

                        // While the status is LOADING, a later emission can start a reload only
                        // through the stale-hour or language-change conditions.
                        _statusUpdateContent.value = LOADING
                        // getOrThrow turns a failed Result into an exception for the catch below.
                        // Meta content is fetched first because the language content request needs
                        // it.
                        val councilMetaContent = metaContentRepository.updateMetaContent().getOrThrow()
                        val langContent =
                            langContentRepository.updateLangContent(councilMetaContent, langCode).getOrThrow()

                        // Each feature interactor receives the same meta and language content. The
                        // prompts interactor receives only the meta content.
                        selfiesDataInteractor.startLoadContent(
                            metaContent = councilMetaContent,
                            langContent = langContent,
                        )
                        avatarsSmallPackStyleInteractor.startLoadContent(
                            metaContent = councilMetaContent,
                            langContent = langContent,
                        )
                        avatarsExamplesInteractor.startLoadContent(
                            metaContent = councilMetaContent,
                            langContent = langContent,
                        )
                        generationDataInteractor.startLoadContent(
                            metaContent = councilMetaContent,
                            langContent = langContent,
                        )
                        promptsDataInteractor.startLoadContent(metaContent = councilMetaContent)
                        avatarsStyleInteractor.startLoadContent(
                            metaContent = councilMetaContent,
                            langContent = langContent,
                        )

                        // The timestamp is recorded only after every startLoadContent call has
                        // returned without throwing, so a partial failure leaves the previous time
                        // in place.
                        lastUpdate = dateRepository.getCurrentDateAndTime()
                        _statusUpdateContent.emit(LOADED)
                    } catch (exc: Exception) {
                        Timber.e(exc)
                        _statusUpdateContent.value = COMMON_ERROR
                        // Passing this instance lets each feature interactor keep a handle to the
                        // retry object after the failure.
                        selfiesDataInteractor.setCommonErrorLoadContent(this@ContentDataInteractor)
                        promptsDataInteractor.setCommonErrorLoadContent(this@ContentDataInteractor)
                        generationDataInteractor.setCommonErrorLoadContent(this@ContentDataInteractor)
                        avatarsSmallPackStyleInteractor.setCommonErrorLoadContent(this@ContentDataInteractor)
                        avatarsExamplesInteractor.setCommonErrorLoadContent(this@ContentDataInteractor)
                        avatarsStyleInteractor.setCommonErrorLoadContent(this@ContentDataInteractor)
                    }
                }
            }
                .collect()
        }
    }

    /**
     * The check is strictly greater than one hour. For example, a last update at 10:00:00 checked
     * at 11:00:00 gives false, while a check at 11:00:01 gives true.
     */
    private suspend fun hasPassedOneHour(date: Calendar?): Boolean {
        return if (date != null) {
            val currentDate = dateRepository.getCurrentDateAndTime()
            currentDate.timeInMillis - date.timeInMillis > DateUtils.HOUR_IN_MILLIS
        } else {
            false
        }
    }
}
