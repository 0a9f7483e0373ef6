/*
 * Checks a generated avatar pack on the server and acts on its status. The pack id and request id
 * come from the input data. While the pack is queued or in progress, or the status request fails,
 * the worker enqueues a readiness check and ends as failed. When the pack is done, it saves the
 * finished image list and downloads the images. When the pack is not found or failed, it trashes
 * the pack and ends as succeeded. createWorkRequest writes the same two input keys that doWork
 * reads, so the two must change together.
 */
package org.cyridex.aiart.app.workers.avatars

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import logging.AppLogger
import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.app.providers.WorkersProvider
import org.cyridex.aiart.app.workers.setNetworkConstraints
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.PackStatus.AvatarPackStatus
import org.cyridex.aiart.usecases.cases.avatars.IDownloadCompleteAvatarImagesUseCase
import org.cyridex.aiart.usecases.cases.avatars.IDownloadCompleteAvatarImagesUseCase.DownloadResult
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.ISetNeedShowSomethingWrongMessageByAvatarsUseCase
import org.cyridex.aiart.usecases.cases.avatars.IUpdateAvatarPackStatusToTrashUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.IAddOneAvatarGenerationCountUseCase

class AvatarDownloadPhotoWorker(
    appContext: Context,
    params: WorkerParameters,
    private val workersProvider: WorkersProvider,
    private val getAvatarPackByIdUseCase: IGetAvatarPackByIdUseCase,
    private val downloadCompleteAvatarImagesUseCase: IDownloadCompleteAvatarImagesUseCase,
    private val avatarsDataInteractor: IAvatarsDataInteractor,
    private val addOneAvatarCountUseCase: IAddOneAvatarGenerationCountUseCase,
    private val updateAvatarPackStatusToTrashUseCase: IUpdateAvatarPackStatusToTrashUseCase,
    private val setNeedShowSomethingWrongMessageByAvatarsUseCase: ISetNeedShowSomethingWrongMessageByAvatarsUseCase,
    private val trackerAvatars: IAvatarsEventsTracker,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // FAILURE_ID is the default for a missing key, so a stored id of -1 is also rejected.
        val id = inputData.getLong(KEY_AVATAR_PACK_ID_EXTRA, FAILURE_ID)
        if (id == FAILURE_ID) return Result.failure()
        val requestIdValue = inputData.getString(KEY_AVATAR_PACK_REQUEST_ID_EXTRA) ?: return Result.failure()
        val requestId = AvatarPackRequestId(requestIdValue)
        val avatarPackId = AvatarPackId(id)
        AppLogger.tree.log()
        val avatarPack = getAvatarPackByIdUseCase(avatarPackId)
        // A pack that already finished downloading ends here with no server call, so a repeated
        // run does nothing more.
        if (avatarPack.status == AvatarPack.Status.DOWNLOAD_PHOTOS_SUCCESSFULLY) return Result.success()

        // Without a server id no status can be requested, and this path fails without scheduling
        // another check.
        val packServerId = avatarPack.packServerId ?: return Result.failure()

        val packInfoResult = avatarsDataInteractor.requestPackStatus(
            avatarPackId,
            packServerId,
        )

        // A failed status request is handled like a pack that is not ready yet.
        if (packInfoResult.isFailure) return updateAlarm(avatarPackId, requestId)

        val packInfo = packInfoResult.getOrThrow()

        // Only the DONE branch falls through to the download step below; every other status
        // returns from here.
        when (packInfo.status) {
            AvatarPackStatus.IN_QUEUE, AvatarPackStatus.IN_PROGRESS -> return updateAlarm(
                avatarPackId,
                requestId,
            )

            AvatarPackStatus.DONE -> {
                val completeImages = packInfo.completeImages
                // The image list is stored before the download call below, which is reached only
                // from this branch.
                avatarsDataInteractor.saveCompleteImages(
                    avatarPackId,
                    completeImages,
                )
                AppLogger.tree.log()
            }

            AvatarPackStatus.NOT_FOUND, AvatarPackStatus.FAILED -> return doFailedAvatarPack(avatarPackId, requestId, packServerId)
        }

        // Only Complete reports server success to analytics. PartiallyComplete and Retry both
        // schedule another readiness check and end as failed.
        return when (downloadCompleteAvatarImagesUseCase(avatarPackId, requestId)) {
            DownloadResult.Complete -> {
                trackerAvatars.trackAvatarServerSuccess(requestId.value, packServerId.value)
                Result.success()
            }
            DownloadResult.PartiallyComplete -> updateAlarm(avatarPackId, requestId)
            DownloadResult.Retry -> updateAlarm(avatarPackId, requestId)
        }
    }

    /**
     * Handles a pack the server reports as lost or failed. It tracks the failure, moves the pack
     * to trash, adds one generation count through the use case, and sets the something-wrong
     * message flag. It then returns success, so nothing further is scheduled for this pack.
     */
    private suspend fun doFailedAvatarPack(
        avatarPackId: AvatarPackId,
        requestId: AvatarPackRequestId,
        packServerId: AvatarPackServerId,
    ): Result {
        trackerAvatars.trackAvatarServerFail(requestId.value, packServerId.value)
        updateAvatarPackStatusToTrashUseCase(avatarPackId)
        addOneAvatarCountUseCase.invoke()
        setNeedShowSomethingWrongMessageByAvatarsUseCase(true)
        return Result.success()
    }

    // Schedules a later readiness check and ends this run as failed.
    private fun updateAlarm(avatarPackId: AvatarPackId, requestId: AvatarPackRequestId): Result {
        AppLogger.tree.log()
        // Re-checking depends on this separately enqueued work, because Result.failure() does not
        // make WorkManager rerun this worker.
        workersProvider.enqueueSetAvatarReadinessPhotosCheckWorker(avatarPackId, requestId, true)
        return Result.failure()
    }

    companion object {
        const val WORK_NAME = "DOWNLOAD_AVATAR_IMAGES"
        /**
         * Pack ids read from input are compared against this value to detect a missing id.
         */
        private const val FAILURE_ID = -1L
        private const val KEY_AVATAR_PACK_ID_EXTRA = "KEY_AVATAR_PACK_ID"
        private const val KEY_AVATAR_PACK_REQUEST_ID_EXTRA = "KEY_AVATAR_PACK_REQUEST_ID"

        /**
         * Builds the one-time request with network constraints and packs both ids under the keys
         * that doWork reads.
         */
        fun createWorkRequest(packId: AvatarPackId, packRequestId: AvatarPackRequestId): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(AvatarDownloadPhotoWorker::class.java)
                .setNetworkConstraints()
                .setInputData(
                    workDataOf(
                        KEY_AVATAR_PACK_ID_EXTRA to packId.value,
                        KEY_AVATAR_PACK_REQUEST_ID_EXTRA to packRequestId.value,
                    ),
                )
                .build()
        }
    }
}
