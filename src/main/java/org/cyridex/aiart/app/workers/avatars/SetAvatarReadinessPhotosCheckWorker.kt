/*
 * A delayed, network-constrained one-shot job that hands a pack over to the download worker.
 * createWorkRequest puts the pack and request ids into the input data and picks the delay.
 * WorkersProvider enqueues the request under WORK_NAME plus the pack id. doWork then checks the
 * input and enqueues AvatarDownloadPhotoWorker through the same provider.
 */
package org.cyridex.aiart.app.workers.avatars

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import org.cyridex.aiart.app.workers.setNetworkConstraints
import org.cyridex.aiart.interactors.providers.IWorkersInteractorsProvider
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

/** Runs when a pack is expected to be ready and starts the status check and download of its images. */
class SetAvatarReadinessPhotosCheckWorker(
    appContext: Context,
    params: WorkerParameters,
    private val workersProvider: IWorkersInteractorsProvider,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val id = inputData.getLong(KEY_AVATAR_PACK_ID, -1L)
        val requestId = inputData.getString(KEY_AVATAR_PACK_REQUEST_ID)
        // -1 marks an absent id, and a missing input of either kind fails the work without
        // enqueuing anything; the keys are private, so createWorkRequest is the only code here
        // that fills them.
        if (id == -1L || requestId == null) return Result.failure()
        workersProvider.enqueueAvatarDownloadPhotoWorker(AvatarPackId(id), AvatarPackRequestId(requestId))
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "AVATAR_READINESS_PHOTOS_CHECK"
        private const val KEY_AVATAR_PACK_ID = "KEY_AVATAR_PACK_ID"
        private const val KEY_AVATAR_PACK_REQUEST_ID = "KEY_AVATAR_PACK_REQUEST_ID"
        private const val FIRST_CHECK_DELAY_MIN = 5L
        private const val NEXT_CHECK_DELAY_MIN = 1L

        /** The first check waits for the pack to be made; a repeated one (takeCurrentTime) waits less. */
        fun createWorkRequest(packId: AvatarPackId, packRequestId: AvatarPackRequestId, takeCurrentTime: Boolean): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(SetAvatarReadinessPhotosCheckWorker::class.java)
                .setNetworkConstraints()
                .setInitialDelay(if (takeCurrentTime) NEXT_CHECK_DELAY_MIN else FIRST_CHECK_DELAY_MIN, TimeUnit.MINUTES)
                .setInputData(workDataOf(KEY_AVATAR_PACK_ID to packId.value, KEY_AVATAR_PACK_REQUEST_ID to packRequestId.value))
                .build()
    }
}
