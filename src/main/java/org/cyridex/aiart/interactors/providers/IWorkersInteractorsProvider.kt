package org.cyridex.aiart.interactors.providers

import kotlinx.coroutines.flow.Flow

interface IWorkersInteractorsProvider {
    /**
     * Emits the pack id paired with the upload worker's result.
     */
    val finishedAvatarsUploadPhotoWorkerFlow: Flow<Pair<Long, UploadAvatarPhotosWorker.Companion.Result>>
    fun enqueueUniqueWorkUploadAvatarPhotoWorker(id: Long)
    fun enqueueAvatarDownloadPhotoWorker(packId: Long, packRequestId: String)
    /**
     * takeCurrentTime defaults to false.
     */
    fun enqueueSetAvatarReadinessPhotosCheckWorker(
        packId: Long,
        packRequestId: String,
        takeCurrentTime: Boolean = false
    )
}
