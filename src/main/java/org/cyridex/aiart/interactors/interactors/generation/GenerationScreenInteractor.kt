/*
 * Builds the generation screen's style data from three flows: availability, the grouped dynamic
 * styles and premium status. Each combined emission is mapped to domain Style objects with a
 * premium state and premium aspect ratios, and it picks a default style id. Each emission also
 * restarts a background job that preloads per-style info, which getDynamicStyleWithInfo and
 * getRandomFantasy later read through generationDataInteractor. Construction starts a collector on
 * the language flow that reloads random prompts each time the language emits.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.INotificationAlarmInteractor
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor.Style
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor.StyleContainer
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor.StyleWithInfo
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor.StyleWithInfo.Info
import org.cyridex.aiart.interactors.interactors.generation.IGenerationScreenInteractor.StylesType
import org.cyridex.aiart.interactors.providers.IAppPermissionInteractorsProvider
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.Availability
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.DynamicStyleWithInfo
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IPermissionRepository
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IRandomFantasyRepository

/**
 * Holds no screen state of its own; only the preload job reference is mutable.
 */
class GenerationScreenInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val appPermissionProvider: IAppPermissionInteractorsProvider,

    private val generationAvailableInteractor: IGenerationAvailableInteractor,
    private val generationDataInteractor: IGenerationDataInteractor,
    private val notificationAlarmInteractor: INotificationAlarmInteractor,

    private val generationRepository: IGenerationRepository,
    private val randomFantasyRepository: IRandomFantasyRepository,
    private val langRepository: ILangRepository,
    private val permissionRepository: IPermissionRepository,
    private val premiumRepository: IPremiumRepository,
    private val debugRepository: IDebugRepository,

    ) : IGenerationScreenInteractor {

    /**
     * Keeps the most recent preload run so the next emission of getStylesContainerData can cancel
     * it before starting another.
     */
    private var getAllStylesWithInfoJob: Job? = null

    init {
        // Runs on construction, so the language collector lives for as long as the io scope does.
        collectSelectedLang()
    }

    override fun getStatusUpdateDynamicStyles() = generationDataInteractor.statusUpdateDynamicStyles

    private fun toStyleDomain(
        dynamicStyle: DynamicStyle,
        prem: Style.PremState,
        isPremium: Boolean,
        stylesType: StylesType,
    ): Style {
        // Takes premState from the caller rather than computing it. aspectRatios is null when the
        // source list is null or empty, or for IMAGE_TO_IMAGE styles. For example, a non-premium
        // user with ratios [RATIO_1_1, another] gets isPrem false for 1:1 and true for the other.
        return Style(
            serverId = dynamicStyle.serverId,
            previewPath = dynamicStyle.previewPath,
            title = dynamicStyle.title,
            premState = prem,
            styleType = stylesType,
            aspectRatios = dynamicStyle.aspectRatios?.takeIf { it.isNotEmpty() }
                ?.takeIf { stylesType != StylesType.IMAGE_TO_IMAGE }
                ?.map {
                    Style.AspectRatio(
                        aspectRatio = it,
                        isPrem = !isPremium && (it != DynamicStyleAspectRatio.RATIO_1_1),
                    )
                },
        )
    }

    private fun toStyleDomain(
        styleWithInfo: DynamicStyleWithInfo,
        isPremium: Boolean,
        stylesType: StylesType,
    ): StyleWithInfo {
        // Unlike the other overload, this one derives premState itself from the style's
        // availability. Its aspect ratio rules are the same: null for empty or image-to-image, and
        // only non-1:1 ratios are premium for non-premium users.
        return StyleWithInfo(
            serverId = styleWithInfo.style.serverId,
            previewPath = styleWithInfo.style.previewPath,
            title = styleWithInfo.style.title,
            premState = getStylePremState(styleWithInfo.style, isPremium),
            info = Info(
                previewPath = styleWithInfo.info.info.previewPath,
                subtitle = styleWithInfo.info.info.subtitle,
                desc = styleWithInfo.info.info.description,
            ),
            isOptimizedInputImageWidth = styleWithInfo.info.optimizedInputImageWidth,
            styleType = stylesType,
            aspectRatios = styleWithInfo.style.aspectRatios?.takeIf { it.isNotEmpty() }
                ?.takeIf { stylesType != StylesType.IMAGE_TO_IMAGE }
                ?.map {
                    Style.AspectRatio(
                        aspectRatio = it,
                        isPrem = !isPremium && (it != DynamicStyleAspectRatio.RATIO_1_1),
                    )
                },
        )
    }

    /**
     * Keeps the input order; every style in the list shares the same type and premium flag.
     */
    private fun buildStyles(
        dynamicStyles: List<DynamicStyle>,
        stylesType: StylesType,
        isPremium: Boolean,
    ): List<Style> = dynamicStyles.map { dynamicStyle ->
        toStyleDomain(dynamicStyle, getStylePremState(dynamicStyle, isPremium), isPremium, stylesType)
    }

    private fun collectSelectedLang() {
        // Each language emission reloads random prompts; the collect never completes on its own,
        // so the job ends only when the scope is cancelled.
        scopesProvider.io.launch {
            langRepository.langFlow.collect {
                randomFantasyRepository.loadRandomFantasy()
            }
        }
    }

    // Preloads the info of every style; a new call cancels the previous run.
    private fun getAllStylesWithInfo(styles: Set<DynamicStyle>) {
        // Cancelling first keeps at most one preload loop running when the combined flow emits in
        // quick succession.
        getAllStylesWithInfoJob?.cancel()
        getAllStylesWithInfoJob = scopesProvider.io.launch {
            // Fetches run one after another and their results are discarded; a cancelled job stops
            // at the next suspension point.
            styles.forEach {
                generationDataInteractor.getDynamicStyleWithInfo(it.serverId)
            }
        }
    }

    /**
     * Maps each availability to a premium state; a PREM style is available to a premium user.
     * LOCKED gets its own state, separate from PREM.
     */
    private fun getStylePremState(dynamicStyle: DynamicStyle, isPremium: Boolean): Style.PremState {
        // An exhaustive when used as an expression, so every Available value must map to a state
        // here.
        return when (dynamicStyle.available) {
            DynamicStyle.Available.PREM -> if (isPremium) Style.PremState.PREM_AVAILABLE else Style.PremState.PREM_NOT_AVAILABLE
            DynamicStyle.Available.LOCKED -> Style.PremState.PREM_NOT_AVAILABLE_TIKTOK
            DynamicStyle.Available.UNLOCKED -> Style.PremState.PREM_AVAILABLE
            DynamicStyle.Available.NOT_PREM -> Style.PremState.NOT_PREM
        }
    }


    /**
     * Premium status is read once per call, so a later premium change is not reflected in the
     * returned object. Returns null when no style with that id is found.
     */
    override suspend fun getDynamicStyleWithInfo(
        styleId: StyleServerId,
        stylesType: StylesType,
    ): StyleWithInfo? {
        return generationDataInteractor.getDynamicStyleWithInfo(styleId)?.let {
            toStyleDomain(it, premiumRepository.isPremium(), stylesType)
        }
    }

    override suspend fun getRandomFantasy(
        currentPrompt: String,
        currentStyleId: StyleServerId?,
    ): String? {
        // prompts stays null when no style id is given, the style is not found, or its info has no
        // prompt list; the repository then gets a null source list.
        val prompts = currentStyleId?.let {
            generationDataInteractor.getDynamicStyleWithInfo(it)
                ?.info
                ?.prompts
                ?.prompts
        }

        return randomFantasyRepository.getRandomFantasy(
            sourceList = prompts,
            current = currentPrompt,
        )
    }


    /**
     * combine emits only after all three flows have produced a value, then again whenever any one
     * of them changes.
     */
    override fun getStylesContainerData(): Flow<StyleContainer> = combine(
            generationAvailableInteractor.availabilityFlow,
            generationDataInteractor.dynamicStylesGrouped,
            premiumRepository.isPremiumFlow(),
        ) { availability, dynamicStyleContainer, isPremium ->
            getAllStylesWithInfo(
                (dynamicStyleContainer.textToImageStyles + dynamicStyleContainer.imageToImageStyles)
                    .toSet(),
            )
            // prem depends only on availability, while each style's premState depends on
            // isPremium, so the two can disagree.
            val prem = when (availability) {
                is Availability.AvailableByPrem -> true
                is Availability.AvailableWithoutAds -> availability.isPremStyleAvailable
                is Availability.AvailableWithAds -> availability.isPremStyleAvailable
                is Availability.AvailableWithOneSpecialGeneration -> true
                is Availability.NotAvailable -> false
            }

            // Text-to-image styles keep their aspect ratios; image-to-image styles get null ratios
            // in toStyleDomain.
            val textToImageStyles: List<Style> = buildStyles(
                dynamicStyleContainer.textToImageStyles,
                StylesType.TEXT_TO_IMAGE,
                isPremium,
            )

            val imageToImageStyles = buildStyles(
                dynamicStyleContainer.imageToImageStyles,
                StylesType.IMAGE_TO_IMAGE,
                isPremium,
            )

            // hasFreeGeneration is called on every emission and runs on the io dispatcher because
            // of flowOn below.
            StyleContainer(
                textToImage = textToImageStyles,
                imageToImage = imageToImageStyles,
                defaultStyleId = if (!generationRepository.hasFreeGeneration()) {
                    // With no free generation, AvailableWithOneSpecialGeneration still falls back
                    // to sdxlLite.
                    if (availability !is Availability.AvailableWithOneSpecialGeneration) {
                        if (availability is Availability.AvailableByPrem) {
                            // Reached only when there is no free generation and availability is
                            // AvailableByPrem; every other path yields sdxlLite.
                            StyleServerId.sdxl()
                        } else {
                            StyleServerId.sdxlLite()
                        }
                    } else {
                        StyleServerId.sdxlLite()
                    }
                } else {
                    StyleServerId.sdxlLite()
                },
                availableSelectPremStyle = prem,
            )

        }.distinctUntilChanged().flowOn(
            dispatchersProvider.io,
        )


    /**
     * Moves the debug flow's upstream work onto the io dispatcher; values pass through unchanged.
     */
    override fun isMaskBtnEnabledFlow() =
        debugRepository.isMaskBtnEnabledFlow().flowOn(dispatchersProvider.io)

    override fun retryLoadContent() {
        generationDataInteractor.retryLoadContent()
    }

    override suspend fun setDailyFreeGenerationAlarm() {
        // When notification permission cannot be requested, alarms are set at once. Otherwise they
        // are set only if the permission is already granted, and nothing happens when it is not.
        when (appPermissionProvider.isAvailableRequestNotificationPermissions) {
            false -> notificationAlarmInteractor.setDailyFreeGenerationAlarms()
            true -> {
                if (permissionRepository
                        .checkPermission(appPermissionProvider.notification)
                ) {
                    notificationAlarmInteractor.setDailyFreeGenerationAlarms()
                }
            }
        }
    }

}
