/*
 * Enqueue a one-time request under a fixed unique name, so requests that share a name form one
 * chain instead of running in parallel.
 */
package org.cyridex.aiart.app.workers

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

const val WORK_NAME_BILLING_SERVER = "billing_server"
const val WORK_NAME_AVATARS_PHOTO = "upload_avatars_photo"

fun OneTimeWorkRequest.enqueueUniqueBillingServerWorkIn(workManager: WorkManager) {
  // APPEND_OR_REPLACE queues this request after pending work of the same name; if that chain
  // failed or was cancelled, a new chain starts instead.
  workManager.enqueueUniqueWork(WORK_NAME_BILLING_SERVER, ExistingWorkPolicy.APPEND_OR_REPLACE, this)
}

fun OneTimeWorkRequest.enqueueUniqueUploadAvatarsPhotoWorkIn(workManager: WorkManager) {
  workManager.enqueueUniqueWork(WORK_NAME_AVATARS_PHOTO, ExistingWorkPolicy.APPEND_OR_REPLACE, this)
}
