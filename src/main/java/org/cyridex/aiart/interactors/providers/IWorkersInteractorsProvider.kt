/*
 * Schedules the avatar photo upload, download and readiness-check workers, and reports finished
 * uploads as a flow of id and result pairs.
 */
package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.app.workers.avatars.UploadAvatarPhotosWorker
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId

interface IWorkersInteractorsProvider {
    /**
     * Each emission pairs a Long id with the upload worker's result.
     */
    val finishedAvatarsUploadPhotoWorkerFlow: Flow<Pair<Long, UploadAvatarPhotosWorker.Companion.Result>>
    fun enqueueUniqueWorkUploadAvatarPhotoWorker(id: Long)
    fun enqueueAvatarDownloadPhotoWorker(packId: AvatarPackId, packRequestId: AvatarPackRequestId)
    /**
     * takeCurrentTime is false when callers leave it out.
     */
    fun enqueueSetAvatarReadinessPhotosCheckWorker(
        packId: AvatarPackId,
        packRequestId: AvatarPackRequestId,
        takeCurrentTime: Boolean = false
    )
}
