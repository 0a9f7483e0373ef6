/*
 * Schedules the avatar pipeline's background work and reports upload outcomes. Download and
 * readiness-check requests are enqueued as unique work named per pack. Upload results come back by
 * observing the unique upload work and decoding the output data that UploadAvatarPhotosWorker
 * writes.
 */
package org.cyridex.aiart.app.providers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.cyridex.aiart.app.workers.WORK_NAME_AVATARS_PHOTO
import org.cyridex.aiart.app.workers.avatars.AvatarDownloadPhotoWorker
import org.cyridex.aiart.app.workers.avatars.SetAvatarReadinessPhotosCheckWorker
import org.cyridex.aiart.app.workers.avatars.UploadAvatarPhotosWorker
import org.cyridex.aiart.app.workers.enqueueUniqueUploadAvatarsPhotoWorkIn
import org.cyridex.aiart.interactors.providers.IWorkersInteractorsProvider
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

/** Enqueues the avatar workers on the app's WorkManager. */
class WorkersProvider(private val context: Context) : IWorkersInteractorsProvider {

    /**
     * This is a getter, so WorkManager.getInstance runs on each access; it returns the
     * process-wide instance.
     */
    private val workManager get() = WorkManager.getInstance(context)

    /**
     * Only SUCCEEDED entries count, and the upload worker succeeds for both outcomes, so
     * KEY_RESULT holds the real result. The last such entry wins: infos [RUNNING, SUCCEEDED(7,
     * SUCCESS)] give (7, SUCCESS). No succeeded entry gives (-1, FAILURE), and a missing result
     * key reads as FAILURE.
     */
    override val finishedAvatarsUploadPhotoWorkerFlow: Flow<Pair<Long, UploadAvatarPhotosWorker.Companion.Result>>
        get() = workManager.getWorkInfosForUniqueWorkFlow(WORK_NAME_AVATARS_PHOTO).map { infos ->
            infos.filter { it.state == WorkInfo.State.SUCCEEDED }.map { info ->
                info.outputData.getLong(UploadAvatarPhotosWorker.KEY_AVATAR_PACK_ID, -1L) to
                    UploadAvatarPhotosWorker.Companion.Result.valueOf(
                        info.outputData.getString(UploadAvatarPhotosWorker.KEY_RESULT) ?: UploadAvatarPhotosWorker.Companion.Result.FAILURE.name,
                    )
            }
        }.map { it.lastOrNull() ?: (-1L to UploadAvatarPhotosWorker.Companion.Result.FAILURE) }

    override fun enqueueUniqueWorkUploadAvatarPhotoWorker(id: Long) {
        UploadAvatarPhotosWorker.createWorkRequest(id).enqueueUniqueUploadAvatarsPhotoWorkIn(workManager)
    }

    override fun enqueueAvatarDownloadPhotoWorker(packId: AvatarPackId, packRequestId: AvatarPackRequestId) {
        // The pack id is appended to the name, as in WORK_NAME + 42, so packs run independently,
        // and REPLACE cancels any pending or running download for the same pack before queueing
        // the new one.
        workManager.enqueueUniqueWork(
            AvatarDownloadPhotoWorker.WORK_NAME + packId.value,
            ExistingWorkPolicy.REPLACE,
            AvatarDownloadPhotoWorker.createWorkRequest(packId, packRequestId),
        )
    }

    override fun enqueueSetAvatarReadinessPhotosCheckWorker(
        packId: AvatarPackId,
        packRequestId: AvatarPackRequestId,
        takeCurrentTime: Boolean,
    ) {
        // Uses the same per-pack naming and REPLACE, so a later check for a pack supersedes the
        // scheduled one and restarts its delay.
        workManager.enqueueUniqueWork(
            SetAvatarReadinessPhotosCheckWorker.WORK_NAME + packId.value,
            ExistingWorkPolicy.REPLACE,
            SetAvatarReadinessPhotosCheckWorker.createWorkRequest(packId, packRequestId, takeCurrentTime),
        )
    }
}
