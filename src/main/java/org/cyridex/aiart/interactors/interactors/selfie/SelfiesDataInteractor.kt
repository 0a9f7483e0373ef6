/*
 * Builds the selfie categories shown to the user by combining repository selfie updates with the
 * user's premium status, and runs the selfie load behind a status flow. A load moves the status
 * from LOADING to LOADED or ERROR; a failure of the whole load, set from outside, shows as
 * COMMON_ERROR. A retry reloads the last stored content only after this interactor's own ERROR and
 * otherwise defers to the common retry. The detail lookup and video creation use the current meta
 * content and the io dispatcher.
 */
package org.cyridex.aiart.interactors.interactors.selfie

import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.interactors.interactors.IContentDataInteractor.ContentUpdateState
import org.cyridex.aiart.interactors.interactors.IPremiumInteractor
import org.cyridex.aiart.interactors.interactors.selfie.ISelfiesDataInteractor.SelfieData.PremState
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.api.ISelfiesRepository

/**
 * The selfie styles: loaded with the content, shown with their premium state for this user.
 */
class SelfiesDataInteractor(
    private val scopesProvider: IScopesInteractorsProvider,
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val selfiesRepository: ISelfiesRepository,
    private val metaContentRepository: IMetaContentRepository,
    private val premiumInteractor: IPremiumInteractor,
) : ISelfiesDataInteractor {

    /**
     * Set from outside when the whole content load fails; used for any retry that is not a retry
     * of this interactor's own error.
     */
    private var commonRetry: CommonRetryContent? = null
    /**
     * The last inputs given to startLoadContent, kept so that an ERROR can be retried with the
     * same content.
     */
    private var lastContent: Pair<MetaContent, Map<String, String>>? = null

    /**
     * Starts at NEED_LOAD until a load or an outside error changes it.
     */
    private val _statusUpdateSelfie = MutableStateFlow(ContentUpdateState.NEED_LOAD)
    override val statusUpdateSelfie: StateFlow<ContentUpdateState> = _statusUpdateSelfie.asStateFlow()

    /**
     * The emitted selfie value is ignored; each emission reads the categories from the repository
     * again. So any selfie update or premium change rebuilds the whole list, and the rebuild runs
     * on the io dispatcher.
     */
    override val selfies: Flow<List<ISelfiesDataInteractor.SelfieCategoryData>> =
        combine(selfiesRepository.getSelfiesUpdate(), premiumInteractor.isPremiumFlow()) { _, isPremium ->
            selfiesRepository.getCategories().map { category ->
                ISelfiesDataInteractor.SelfieCategoryData(
                    id = category.id,
                    title = category.title,
                    selfies = category.selfies.map { selfie ->
                        ISelfiesDataInteractor.SelfieData(
                            id = selfie.id,
                            title = selfie.id,
                            originalPreviewPath = selfie.previewPath,
                            transformedPreviewPath = selfie.previewPath,
                            premState = when {
                                // The order of these cases matters. A non-premium selfie is
                                // NOT_PREM even for a premium user, and only premium selfies look
                                // at isPremium.
                                !selfie.isPrem -> PremState.NOT_PREM
                                isPremium -> PremState.PREM_AVAILABLE
                                else -> PremState.PREM_NOT_AVAILABLE
                            },
                        )
                    },
                )
            }
        }.flowOn(dispatchersProvider.io)

    override fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>) {
        lastContent = metaContent to langContent
        // Set synchronously before the launch, so observers see LOADING as soon as this call
        // returns.
        _statusUpdateSelfie.value = ContentUpdateState.LOADING
        scopesProvider.io.launch {
            val result = selfiesRepository.updateSelfies(metaContent, langContent)
            // The repository returns a Result; any failure becomes ERROR, which lets
            // retryLoadContent reload locally.
            _statusUpdateSelfie.value = if (result.isSuccess) ContentUpdateState.LOADED else ContentUpdateState.ERROR
        }
    }

    override fun setCommonErrorLoadContent(commonRetry: CommonRetryContent) {
        this.commonRetry = commonRetry
        // Overrides the current status whatever it was, so a later retry goes to the common retry
        // and not to a local reload.
        _statusUpdateSelfie.value = ContentUpdateState.COMMON_ERROR
    }

    /** Its own failure is retried with the last content; a failure of the whole load restarts it. */
    override fun retryLoadContent() {
        val content = lastContent
        // NEED_LOAD, LOADING, LOADED and COMMON_ERROR all fall through to the common retry, as
        // does ERROR when no content has been stored yet.
        if (_statusUpdateSelfie.value == ContentUpdateState.ERROR && content != null) {
            startLoadContent(content.first, content.second)
        } else {
            commonRetry?.reStartLoadingContent()
        }
    }

    override suspend fun getSelfieWithInfo(selfieId: String): ISelfiesDataInteractor.SelfieDataWithInfo? {
        // Returns null when the meta content Result is a failure, before the repository is asked
        // about the selfie.
        val metaContent = metaContentRepository.getMetaContent().getOrNull() ?: return null
        val container = selfiesRepository.getSelfieWithInfo(selfieId, metaContent) ?: return null
        val info = container.info
        return ISelfiesDataInteractor.SelfieDataWithInfo(
            id = container.selfie.id,
            title = container.selfie.id,
            styleId = StyleServerId(info.styleId),
            type = info.type,
            isPrem = container.selfie.isPrem,
            isPairSelfie = info.isPairSelfie,
            isFaceSwap = info.isFaceSwap,
            isAvailableGender = info.prompt?.man != null && info.prompt.woman != null,
            inputImageSize = info.inputImageSize ?: DEFAULT_INPUT_IMAGE_SIZE,
            strength = info.strength,
            condScale = info.condScale,
            refinerStrength = info.refinerStrength,
            selfieFidelity = info.selfieFidelity,
            adapterScale = info.adapterScale,
            info = info,
        )
    }

    /**
     * Runs on the io dispatcher. Any exception from the repository is printed and turned into a
     * null result.
     */
    override suspend fun createVideoWithThumbnail(imageFirstPath: String, imageSecondPath: String): Pair<File, File>? =
        withContext(dispatchersProvider.io) {
            runCatching { selfiesRepository.createVideoWithThumbnailFromImages(imageFirstPath, imageSecondPath) }
                .onFailure { it.printStackTrace() }
                .getOrNull()
        }

    private companion object {
        /**
         * Used when the selfie info gives no input image size.
         */
        const val DEFAULT_INPUT_IMAGE_SIZE = 1024
    }
}
