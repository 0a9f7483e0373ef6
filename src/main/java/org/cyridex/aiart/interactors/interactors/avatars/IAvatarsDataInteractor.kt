/*
 * Declares the contract for filling an avatar pack: importing gallery photos, uploading its raw
 * images, saving complete images and querying pack status on the server. Import and upload
 * progress are exposed through two SharedFlows rather than return values, so callers collect those
 * flows to follow the non-suspending start calls.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.SharedFlow
import android.net.Uri
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.models.avatar.PackStatus
import org.cyridex.aiart.models.avatar.RawImage

interface IAvatarsDataInteractor {
    val importState: SharedFlow<AvatarImportState>
    val uploadState: SharedFlow<AvatarUploadState>

    /**
     * Returns nothing, so any outcome, including NotEnoughPhoto or Error, can only be observed
     * through importState.
     */
    fun importPhotoFromGallery(
        avatarPackId: AvatarPackId,
        selectedPictures: List<Uri>,
        minSelectedPhotoCount: Int,
        maxSelectedPhotoCount: Int,
    )

    /**
     * Also returns nothing, so its result reaches callers only through uploadState.
     */
    fun startUploadAvatarPhotos(id: AvatarPackId)

    suspend fun saveCompleteImages(
        id: AvatarPackId,
        completeImages: List<CompleteImage>,
    ): List<CompleteImageId>

    sealed class AvatarUploadState {
        data object Nothing : AvatarUploadState()
        data object Success : AvatarUploadState()
        // Holds a count of finished items against a total, e.g. Progress(3, 10) means 3 of 10.
        data class Progress(val uploaded: Int, val toUpload: Int) : AvatarUploadState()
        data class Error(val packId: AvatarPackId) : AvatarUploadState()
    }

    fun uploadAvatarRawImagesToServerAndRequestPack(packId: AvatarPackId): Boolean

    /**
     * Failures come back inside the Result instead of being thrown.
     */
    suspend fun requestPackStatus(
        packId: AvatarPackId,
        packServerId: AvatarPackServerId,
    ): Result<PackStatus>

    suspend fun restartAvatarDownloadPhotos()

    sealed interface AvatarImportState {
        data object Nothing : AvatarImportState
        data class Progress(val imported: Int, val toImport: Int) : AvatarImportState
        data class Success(val packId: AvatarPackId) : AvatarImportState
        sealed interface Error : AvatarImportState {
            data class Unknown(val message: String = "") : Error
            data class Small(val imageSource: ImageSource) : Error
        }

        sealed class NotEnoughPhoto : AvatarImportState {
            data object Single : NotEnoughPhoto()
            /**
             * Single carries no count, while Plural carries one.
             */
            data class Plural(val count: Int) : NotEnoughPhoto()
        }
    }

    /**
     * NotValid carries no data; only Valid wraps a RawImage.
     */
    sealed class ImageToImport {
        data object NotValid : ImageToImport()
        data class Valid(val rawImage: RawImage) : ImageToImport()
    }
}
