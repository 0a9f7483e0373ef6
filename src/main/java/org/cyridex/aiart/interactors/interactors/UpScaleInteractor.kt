/*
 * Runs an image upscale through the upscale repository on the IO dispatcher, reports the outcome
 * to the analytics tracker and adjusts the stored upscale count, returning the first resulting
 * local image. Each doUpscale call takes exactly one path: failure calls addOneUpScaleByCount,
 * success calls reduceOneUpScale. A separate flow derives upscale availability from premium status
 * and the stored count.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import org.cyridex.aiart.analytics.trackers.special.IUpScaleEventsTracker
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IUpScaleRepository

class UpScaleInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val premiumRepository: IPremiumRepository,
    private val upScaleRepository: IUpScaleRepository,
    private val trackerUpScale: IUpScaleEventsTracker,
) : IUpScaleInteractor {


    // A failed result or an empty file list counts as a problem.
    private fun Result<List<GenerationFile>?>.hasProblem(): Throwable? {
        if (isSuccess && getOrNull()?.isEmpty() != true) return null
        // A failure keeps its own exception; a success holding an empty list becomes
        // UnknownException.
        return exceptionOrNull() ?: IUpScaleInteractor.UnknownException()
    }

    /**
     * One-to-one mapping, so a new interactor type needs a matching tracker type here.
     */
    private fun IUpScaleInteractor.Type.toAnalytics(): IUpScaleEventsTracker.Type {
        return when (this) {
            IUpScaleInteractor.Type.GENERATION -> IUpScaleEventsTracker.Type.GENERATION
            IUpScaleInteractor.Type.SELFIE -> IUpScaleEventsTracker.Type.SELFIE
            IUpScaleInteractor.Type.AVATAR -> IUpScaleEventsTracker.Type.AVATAR
        }
    }

    override suspend fun doUpscale(
        type: IUpScaleInteractor.Type,
        image: ImageSource.Local,
    ): Result<ImageSource.Local> =
        withContext(dispatchersProvider.io) {

            val files = upScaleRepository.queryUpscale(inputImage = image)

            val isProblem = files.hasProblem()
            if (isProblem != null) {
                trackerUpScale.trackUpScaleFailed(
                    type = type.toAnalytics(),
                    reason = isProblem.message ?: isProblem.toString(),
                )

                upScaleRepository.addOneUpScaleByCount()

                return@withContext Result.failure(isProblem)
            }

            trackerUpScale.trackImageUpScaled(
                type = type.toAnalytics(),
            )

            upScaleRepository.reduceOneUpScale()

            // hasProblem has already rejected an empty list, so index 0 exists here; any further
            // files are dropped.
            val imageSources = files.getOrThrow().map { ImageSource.Local(it.filePath) }

            return@withContext Result.success(
                imageSources[0]
            )
        }

    /**
     * A getter, so each access builds a new combined flow, which emits only after both sources
     * have emitted and again on every change.
     */
    override val flowAvailableUpscale: Flow<IUpScaleInteractor.Availability>
        get() =
            combine(
                flow = premiumRepository.isPremiumFlow(),
                flow2 = upScaleRepository.upScaleCountFlow(),
            ) { isPremium, upScaleCount ->
                when {
                    // Premium wins over the count: premium with count 0 gives AvailableByPrem,
                    // non-premium with count 3 gives AvailableWithoutAds, and count 0 gives
                    // AvailableWithAds.
                    isPremium -> IUpScaleInteractor.Availability.AvailableByPrem
                    upScaleCount > 0 -> IUpScaleInteractor.Availability.AvailableWithoutAds
                    else -> IUpScaleInteractor.Availability.AvailableWithAds
                }
            }
}
