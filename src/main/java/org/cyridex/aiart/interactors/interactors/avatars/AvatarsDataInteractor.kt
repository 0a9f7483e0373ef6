/*
 * Manages an avatar pack's photos: it imports gallery pictures as the pack's raw images, uploads
 * them to request a generated pack, and re-enqueues download work for packs that have not finished
 * downloading. Import and upload run as fire-and-forget coroutines on the IO scope and report only
 * through two shared flows: importState carries per-picture progress, rejections and the final
 * verdict, and uploadState carries upload progress and the outcome. Upload is a fixed chain of URL
 * request, file upload and pack request, then status, timestamp and request-id persistence, a
 * readiness-check worker, billing consumption and a generation-count decrement. Any failed link
 * goes through onError, which tracks the failure, resets progress and emits an error state.
 */
package org.cyridex.aiart.interactors.interactors.avatars

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import android.net.Uri

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.interactors.compressor.IFileCompressor
import org.cyridex.aiart.interactors.face_detector.IFaceDetector
import org.cyridex.aiart.interactors.interactors.avatars.billing.IBillingAvatarsInteractor
import org.cyridex.aiart.interactors.managers.IAvatarProgressManager
import org.cyridex.aiart.interactors.managers.IImageSizeUtils
import org.cyridex.aiart.interactors.providers.IDispatchersInteractorsProvider
import org.cyridex.aiart.interactors.providers.IScopesInteractorsProvider
import org.cyridex.aiart.interactors.providers.IWorkersInteractorsProvider
import org.cyridex.aiart.interactors.compressor.model.AvatarFileToCompressor
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.avatar.AvatarPack
import org.cyridex.aiart.models.avatar.AvatarPackId
import org.cyridex.aiart.models.avatar.AvatarPackServerId
import org.cyridex.aiart.models.avatar.AvatarPackRequestId
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.CompleteImage
import org.cyridex.aiart.models.avatar.CompleteImageId
import org.cyridex.aiart.models.avatar.PackStatus
import org.cyridex.aiart.models.avatar.RawImage
import org.cyridex.aiart.models.avatar.RawImagePath
import org.cyridex.aiart.repositories.IAvatarProgressRepositoryCallback
import org.cyridex.aiart.repositories.api.IAvatarGenerationCountRepository
import org.cyridex.aiart.repositories.api.IAvatarsPackRepository
import org.cyridex.aiart.repositories.api.IDateRepository
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IImageRepository

import timber.log.Timber

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Interactor for operations related with avatarPack data (images and packs)
 */
internal class AvatarsDataInteractor(
    private val dispatchersProvider: IDispatchersInteractorsProvider,
    private val scopesProvider: IScopesInteractorsProvider,
    private val workersProvider: IWorkersInteractorsProvider,
    private val billingAvatarsInteractor: IBillingAvatarsInteractor,
    private val avatarsPackRepository: IAvatarsPackRepository,
    private val avatarGenerationCountRepository: IAvatarGenerationCountRepository,
    private val imageRepository: IImageRepository,
    private val dateRepository: IDateRepository,
    private val debugRepository: IDebugRepository,
    private val avatarProgressManager: IAvatarProgressManager,
    private val fileCompressor: IFileCompressor,
    private val faceDetector: IFaceDetector,
    private val imageSizeUtils: IImageSizeUtils,
    private val trackerAvatars: IAvatarsEventsTracker,
) : IAvatarsDataInteractor {

    /**
     * The getter calls asSharedFlow on each access, so collectors get a read-only view and cannot
     * emit into the upload stream.
     */
    override val uploadState: SharedFlow<IAvatarsDataInteractor.AvatarUploadState>
        get() = _uploadState.asSharedFlow()
    /**
     * Created with default settings (no replay, no extra buffer), so a state emitted while nothing
     * collects is lost, and emit suspends until current subscribers take the value.
     */
    private val _uploadState = MutableSharedFlow<IAvatarsDataInteractor.AvatarUploadState>()

    /**
     * Read-only view of the import stream, built the same way as uploadState.
     */
    override val importState: SharedFlow<IAvatarsDataInteractor.AvatarImportState>
        get() = _importState.asSharedFlow()
    /**
     * Same default settings as the upload flow, so a collector must subscribe before an import
     * starts or it misses the Progress(0, n) event.
     */
    private val _importState = MutableSharedFlow<IAvatarsDataInteractor.AvatarImportState>()


    /**
     * Get all completed images from DB
     * check what local path of arg.completeImages not in db completeImage
     */
    override suspend fun saveCompleteImages(
        id: AvatarPackId,
        completeImages: List<CompleteImage>,
    ): List<CompleteImageId> {
        // get all complete images from db
        val allCompileImages = avatarsPackRepository.getCompleteImagesByPackId(id)
        // filter find all user generated images
        val userGeneratedImages = completeImages.filter { generatedItem ->
            allCompileImages.none { dbItem -> dbItem.localPath == generatedItem.localPath }
        }

        // Only images whose localPath is not already stored for the pack are saved. For example,
        // with a and b in the DB and input [a, c], only c is saved and only its id is returned;
        // two new inputs sharing a path are both passed on.
        return avatarsPackRepository.saveCompleteImages(id, userGeneratedImages)
    }

    /**
     * Each picture is copied, checked for size and (for people) a face, and compressed; the pack's
     * raw images are replaced by the valid ones when at least the minimum count is valid.
     */
    override fun importPhotoFromGallery(
        avatarPackId: AvatarPackId,
        selectedPictures: List<Uri>,
        minSelectedPhotoCount: Int,
        maxSelectedPhotoCount: Int,
    ) {
        // The call returns at once; the result is delivered only through importState.
        scopesProvider.io.launch {
            // Pictures beyond the maximum are dropped before any work: 25 selected with a maximum
            // of 20 gives 20 processed and a progress total of 20.
            val pictures = selectedPictures.take(maxSelectedPhotoCount)
            // Read once per import; it decides whether every picture must also pass face
            // detection.
            val isHuman = avatarsPackRepository.getAvatarPackById(avatarPackId).isHumanClassName
            val rawImages = mutableListOf<RawImage>()
            _importState.emit(IAvatarsDataInteractor.AvatarImportState.Progress(0, pictures.size))
            pictures.forEachIndexed { index, uri ->
                val imageToImport = runCatching { importPhoto(avatarPackId, uri, isHuman) }
                    .getOrDefault(IAvatarsDataInteractor.ImageToImport.NotValid)
                if (imageToImport is IAvatarsDataInteractor.ImageToImport.Valid) rawImages += imageToImport.rawImage
                // Emitted after every picture, valid or not, so the last progress value always
                // equals the total.
                _importState.emit(IAvatarsDataInteractor.AvatarImportState.Progress(index + 1, pictures.size))
            }
            // With a minimum of 10, 8 valid pictures give Plural(2), 9 give Single, and 10 or more
            // give a zero or negative value and fall through to success.
            val missing = minSelectedPhotoCount - rawImages.size
            val state = when {
                missing == 1 -> IAvatarsDataInteractor.AvatarImportState.NotEnoughPhoto.Single
                missing > 1 -> IAvatarsDataInteractor.AvatarImportState.NotEnoughPhoto.Plural(missing)
                else -> {
                    // Old raw images are removed only on success, so a failed import leaves the
                    // previous set untouched. Removing before saving leaves the pack with exactly
                    // the new list.
                    avatarsPackRepository.removeRawImagesByPackId(avatarPackId)
                    avatarsPackRepository.saveRawImages(rawImages)
                    IAvatarsDataInteractor.AvatarImportState.Success(avatarPackId)
                }
            }
            _importState.emit(state)
        }
    }

    /**
     * Produces Valid only for a picture whose shorter side is at least IMAGE_MIN_SIDE_512 and, for
     * human packs, whose face check succeeds. The picture is saved at IMAGE_SIZE_1024 and
     * compressed, and the compressed path becomes a not-yet-uploaded raw image.
     */
    private suspend fun importPhoto(
        avatarPackId: AvatarPackId,
        uri: Uri,
        isHuman: Boolean,
    ): IAvatarsDataInteractor.ImageToImport {
        val file = imageRepository.getImageBitmapFromUri(uri).use { imageBitmap ->
            val bitmap = imageBitmap.bitmap
            // Example: an 800x500 picture has a shorter side of 500, below 512, so it is rejected.
            if (minOf(bitmap.width, bitmap.height) < IMAGE_MIN_SIDE_512) {
                // The undersized picture is still written to a file so that the Small error can
                // carry a path the UI can display.
                val small = imageRepository.saveAvatarImageFromBitmapToFile(bitmap, null)
                _importState.emit(IAvatarsDataInteractor.AvatarImportState.Error.Small(ImageSource.Local(small.path)))
                // This return leaves importPhoto from inside the inline use block, and use still
                // closes the bitmap holder.
                return IAvatarsDataInteractor.ImageToImport.NotValid
            }
            // Any detector result other than Success rejects the picture; unlike the size check,
            // no error state is emitted here.
            if (isHuman && faceDetector.detectFaces(bitmap, IFaceDetector.FaceDetectorMode.ONE_FACE, false)
                    !is IFaceDetector.FaceResult.Success
            ) {
                return IAvatarsDataInteractor.ImageToImport.NotValid
            }
            // This file is the value of the use block and becomes file below.
            imageRepository.saveAvatarImageFromBitmapToFile(bitmap, IMAGE_SIZE_1024)
        }
        // Dimensions are read from the saved file, not from the source bitmap, and are passed to
        // the compressor.
        val size = imageSizeUtils.getImageSize(file.path)
        val compressed = fileCompressor.compressImageFile(AvatarFileToCompressor(file, size.width, size.height))
        return IAvatarsDataInteractor.ImageToImport.Valid(toRawImage(avatarPackId, toRawImagePath(compressed.path)))
    }

    /**
     * Delegates and ignores the Boolean result.
     */
    override fun startUploadAvatarPhotos(id: AvatarPackId) {
        uploadAvatarRawImagesToServerAndRequestPack(id)
    }

    /**
     * Always returns true as soon as the coroutine is launched; success or failure is reported
     * only on uploadState.
     */
    override fun uploadAvatarRawImagesToServerAndRequestPack(packId: AvatarPackId): Boolean {
        scopesProvider.io.launch {
            val isUploadSuccessful = AtomicBoolean(true)
            val uploadProgressCounter = AtomicInteger(0)

            avatarProgressManager.resetProgress()

            val avatarPackWithRawImages =
                avatarsPackRepository.getAvatarPackWithRawImagesByPackId(packId) ?: return@launch
            val avatarPack = avatarPackWithRawImages.avatarPack
            val avatarPackRawImagesCount = avatarPackWithRawImages.rawImages.size

            // Emits Progress(0, count) before any network work.
            updateUploadProgress(uploadProgressCounter.get(), avatarPackRawImagesCount)

            avatarsPackRepository.updatePackStatus(
                id = avatarPack.id,
                status = AvatarPack.Status.UPLOAD_PHOTOS_STARTED,
            )

            val rawImagePaths = avatarPackWithRawImages.rawImages.map { it.path }
            avatarProgressManager.setMaxProgress(rawImagePaths.size)

            // A pack without a class name throws IllegalStateException here, inside the launched
            // coroutine.
            val className = checkNotNull(avatarPack.className)
            // If style is null the result is null; otherwise it is the first additional style when
            // any exist, else style. For example, style A with additional [B, C] gives B.
            val firstStyle = avatarPack.style?.let { style ->
                val addStyles = avatarPack.additionalStyles
                if (addStyles.isNullOrEmpty()) {
                    style
                } else {
                    addStyles.firstOrNull()
                }
            }
            // Read once so that the pack request flag and markPackAsFast below agree.
            val ffTune = debugRepository.isFastTuneBranchMode()

            val urlsResult = avatarsPackRepository.requestUrls()
            var urls = urlsResult.getOrElse {
                onError(urlsResult, firstStyle, className, packId, isUploadSuccessful)
                return@launch
            }

            val progressCallback = newAvatarProgressCallback(avatarPackRawImagesCount)
            // The upload result carries the URL list that is later sent with the pack request.
            val uploadPreviousResult = avatarsPackRepository
                .uploadFiles(urls, rawImagePaths, progressCallback)

            if (uploadPreviousResult.isFailure) {
                onError(uploadPreviousResult, firstStyle, className, packId, isUploadSuccessful)
                return@launch
            }

            // The first style leads and duplicates of it are removed from the rest: style A with
            // [B, C] gives [B, C], and style A with no additional styles gives [A].
            val styles = buildList {
                if (firstStyle != null) {
                    add(firstStyle)
                }

                val additionalStyles = avatarPack.additionalStyles
                    ?.filter { firstStyle == null || it != firstStyle }
                    ?: emptyList()
                addAll(additionalStyles)
            }

            // Replaces the requested URLs with those returned by the upload.
            urls = uploadPreviousResult.getOrThrow()

            val requestAvatarsResult =
                avatarsPackRepository.requestPack(
                    packId = packId,
                    className = className,
                    skin = avatarPack.skin,
                    styles = styles,
                    avatarUrls = urls,
                    isBranchFast = ffTune,
                )

            if (requestAvatarsResult.isFailure) {
                onError(
                    avatarsResult = requestAvatarsResult,
                    style = firstStyle,
                    className = className,
                    packId = packId,
                    isSuccess = isUploadSuccessful
                )
                return@launch
            }

            // Raw images are marked uploaded only after the pack request succeeds, so an earlier
            // failure leaves them all unmarked.
            avatarPackWithRawImages.rawImages.forEach { rawImage ->
                avatarsPackRepository.updateRawImageUploadStatus(rawImage.id, true)
            }

            if (ffTune) {
                avatarsPackRepository.markPackAsFast(avatarPack.id)
            }

            val currentDateAndTime = dateRepository.getCurrentDateAndTime()
            avatarsPackRepository.updatePackTimestamp(avatarPack.id, currentDateAndTime)

            avatarsPackRepository.updatePackStatus(
                id = avatarPack.id,
                status = AvatarPack.Status.UPLOADED_PHOTOS_SUCCESSFULLY,
            )

            val packInfo = requestAvatarsResult.getOrThrow()
            // The stored request id is the one handed to the readiness-check worker next.
            avatarsPackRepository.updatePackRequestId(id = avatarPack.id, packInfo = packInfo)

            val savedPackRequestId = packInfo.requestId

            setupAvatarReadinessPhotos(packId, savedPackRequestId)

            // Billing consumption and the generation-count decrement happen only after every
            // network step has succeeded.
            billingAvatarsInteractor.consumeProduct()

            if (avatarGenerationCountRepository.hasAvatarGenerationsCount()) {
                avatarGenerationCountRepository.removeOneAvatarGenerationCount()
            }

            isUploadSuccessful.set(true)

            trackerAvatars.trackAvatarsFullPackRequestSuccess(
                requestId = packInfo.requestId.value,
                className = toAnalytic(className),
                style = firstStyle?.value,
            )

            avatarProgressManager.resetProgress()
            // Success is emitted WAIT_TIME_FOR_CORRECT_SYNC_BILLING_DATA (1500 ms) after the
            // product is consumed.
            delay(WAIT_TIME_FOR_CORRECT_SYNC_BILLING_DATA)
            _uploadState.emit(IAvatarsDataInteractor.AvatarUploadState.Success)
        }

        return true
    }

    override suspend fun requestPackStatus(
        packId: AvatarPackId,
        packServerId: AvatarPackServerId,
    ): Result<PackStatus> {
        // Passes the repository result through unchanged.
        return avatarsPackRepository.requestPackStatus(packId, packServerId)
    }

    /**
     * Only enqueues workers and does not wait for downloads; packs in unavailable statuses,
     * already downloaded, or lacking a request id are skipped.
     */
    override suspend fun restartAvatarDownloadPhotos() {
        withContext(dispatchersProvider.io) {
            avatarsPackRepository.getAvatarPackWithoutStatuses(
                AvatarPack.unavailableStatuses,
            ).orEmpty().filter {
                !it.isSuccessDownload
                        && it.packRequestId != null
            }.forEach { pack ->
                Timber.d("restartAvatarDownloadPhotos pack ${pack.id}")
                // packs with a null request id are filtered out above
                restartAvatarDownloadPhotos(pack.id, requireNotNull(pack.packRequestId))
            }
        }
    }

    //region Internal Work
    private suspend fun onError(
        avatarsResult: Result<Any>,
        style: AvatarStyleId?,
        className: AvatarPack.ClassName,
        packId: AvatarPackId,
        isSuccess: AtomicBoolean,
    ) {
        // Marks the run as failed before reporting.
        isSuccess.set(false)

        // Uses the exception message, or "UNKNOWN" when there is no exception or it has no
        // message.
        val errorType = avatarsResult.exceptionOrNull()?.message
            ?: "UNKNOWN"

        trackerAvatars.trackAvatarsRequestFail(
            style?.value,
            toAnalytic(className),
            errorType,
        )

        // Progress is reset before Error(packId) is emitted, so the UI can show an empty state
        // alongside the error.
        avatarProgressManager.resetProgress()
        _uploadState.emit(IAvatarsDataInteractor.AvatarUploadState.Error(packId))
    }

    /**
     * Hands the pack and its request id to a background download worker.
     */
    private fun restartAvatarDownloadPhotos(
        id: AvatarPackId,
        requestId: AvatarPackRequestId,
    ) {
        workersProvider.enqueueAvatarDownloadPhotoWorker(id, requestId)
    }

    /**
     * Enqueues the worker that checks the requested pack's readiness.
     */
    private fun setupAvatarReadinessPhotos(packId: AvatarPackId, packRequestId: AvatarPackRequestId) {
        workersProvider.enqueueSetAvatarReadinessPhotosCheckWorker(packId, packRequestId)
    }

    /**
     * New raw images always start with isUploaded false; the upload flow flips it only after a
     * successful pack request.
     */
    private fun toRawImage(
        avatarPackId: AvatarPackId,
        rawImagePath: RawImagePath,
    ) = RawImage(
        packId = avatarPackId,
        path = rawImagePath,
        isUploaded = false,
    )

    private fun toRawImagePath(rawImagePath: String) =
        RawImagePath(value = rawImagePath)

    /**
     * Launches its own coroutine, so it can be called from the non-suspending progress callback.
     */
    private fun updateUploadProgress(newProgress: Int, maxProgress: Int) {
        scopesProvider.io.launch {
            _uploadState.emit(
                IAvatarsDataInteractor.AvatarUploadState.Progress(newProgress, maxProgress)
            )
        }
    }

    /**
     * A when expression over the enum must be exhaustive, so a new ClassName will not compile
     * until it is mapped here.
     */
    private fun toAnalytic(className: AvatarPack.ClassName) = when (className) {
        AvatarPack.ClassName.WOMAN -> IAvatarsEventsTracker.AvatarClassName.WOMAN
        AvatarPack.ClassName.MAN -> IAvatarsEventsTracker.AvatarClassName.MAN
        AvatarPack.ClassName.PERSON -> IAvatarsEventsTracker.AvatarClassName.PERSON
        AvatarPack.ClassName.CAT -> IAvatarsEventsTracker.AvatarClassName.CAT
        AvatarPack.ClassName.DOG -> IAvatarsEventsTracker.AvatarClassName.DOG
    }

    /**
     * The callback's first argument is ignored; the uploaded count drives both the progress
     * manager and the uploadState progress.
     */
    private fun newAvatarProgressCallback(numberOfImagesWeUpload: Int): IAvatarProgressRepositoryCallback =
        IAvatarProgressRepositoryCallback { _, uploaded ->
            avatarProgressManager.updateProgress(numberOfImagesWeUpload, uploaded)
            updateUploadProgress(uploaded, numberOfImagesWeUpload)
        }

    //endregion

    //region Image Internal Work!!
    enum class ScaleLogic {
        SAVE_PROPORTION,
        SAVE_ORIGINAL
    }

    companion object {
        
        /**
         * Minimum shorter side, in pixels, for an imported picture.
         */
        private const val IMAGE_MIN_SIDE_512 = 512
        
        /**
         * Size argument used when saving an accepted picture before compression.
         */
        private const val IMAGE_SIZE_1024 = 1024

        /**
         * Delay in milliseconds between billing consumption and the Success emission.
         */
        private const val WAIT_TIME_FOR_CORRECT_SYNC_BILLING_DATA = 1500L

    }
    //endregion
}
