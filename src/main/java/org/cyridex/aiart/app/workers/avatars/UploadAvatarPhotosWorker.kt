/*
 * Runs one pack's photo upload as background work and records the outcome in the output data.
 * doWork subscribes to the interactor's upload state, starts the upload, waits for a Success or
 * Error state and writes the result under KEY_RESULT. WorkersProvider reads these keys back from
 * the unique work's infos.
 */
package org.cyridex.aiart.app.workers.avatars

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result as WorkerResult
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import org.cyridex.aiart.app.workers.setNetworkConstraints
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsDataInteractor
import org.cyridex.aiart.models.avatar.AvatarPackId

/** Uploads a pack's photos and requests the pack, finishing with the upload's outcome. */
class UploadAvatarPhotosWorker(
    appContext: Context,
    params: WorkerParameters,
    private val avatarsDataInteractor: IAvatarsDataInteractor,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): WorkerResult = coroutineScope {
        val id = inputData.getLong(KEY_AVATAR_PACK_ID, -1L)
        if (id == -1L) return@coroutineScope WorkerResult.failure()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // subscribed when the upload starts and cannot miss a terminal state that is emitted
        // quickly.
        val finished = async(start = CoroutineStart.UNDISPATCHED) {
            avatarsDataInteractor.uploadState.first {
                it is IAvatarsDataInteractor.AvatarUploadState.Success || it is IAvatarsDataInteractor.AvatarUploadState.Error
            }
        }
        avatarsDataInteractor.startUploadAvatarPhotos(AvatarPackId(id))
        val result = if (finished.await() == IAvatarsDataInteractor.AvatarUploadState.Success) {
            Companion.Result.SUCCESS
        } else {
            Companion.Result.FAILURE
        }
        // Both outcomes end as WorkManager success, and the upload result lives only in
        // KEY_RESULT; an Error state gives KEY_RESULT = "FAILURE".
        WorkerResult.success(workDataOf(KEY_AVATAR_PACK_ID to id, KEY_RESULT to result.name))
    }

    companion object {
        /**
         * This Result shadows ListenableWorker.Result inside the class, which is why that one is
         * imported as WorkerResult.
         */
        enum class Result { SUCCESS, FAILURE }

        const val KEY_AVATAR_PACK_ID = "KEY_AVATAR_PACK_ID"
        const val KEY_RESULT = "KEY_RESULT"

        fun createWorkRequest(packId: Long): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UploadAvatarPhotosWorker::class.java)
                .setNetworkConstraints()
                .setInputData(workDataOf(KEY_AVATAR_PACK_ID to packId))
                .build()
    }
}
