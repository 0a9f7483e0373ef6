/*
 * Runs one image generation request from start to finish. It prepares the input image and mask for
 * the generation type, chooses cfg scale and steps, and sends the request through the generation
 * repository. It then deletes any temporary files it created and turns failures into the
 * interactor's own exception types, reporting each outcome to the listener. Cleanup works by
 * comparing the prepared sources with the originals in the options. For GENERATION, the returned
 * record id can be written to a chat message before the status check runs.
 */
package org.cyridex.aiart.interactors.interactors.generation

import java.io.File
import java.net.UnknownHostException
import org.cyridex.aiart.ext.getExceptionOrTrow
import org.cyridex.aiart.interactors.interactors.chat.IMessageHelperInteractor
import org.cyridex.aiart.interactors.managers.IImageSizeUtils
import org.cyridex.aiart.models.CropRegion
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.dynamic.TagPackId
import org.cyridex.aiart.models.error.NoFaceDetectedException
import org.cyridex.aiart.models.error.NsfwApiException
import org.cyridex.aiart.models.error.TooManyRequestsApiException
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenerationOptions
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.repositories.api.IDebugRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.IImageRepository
import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.IMetaContentRepository
import org.cyridex.aiart.repositories.api.IStylesRepository

internal class GenerationInteractor(
    private val dynamicStylesRepository: IStylesRepository,
    private val generationRepository: IGenerationRepository,
    private val contentRepository: IMetaContentRepository,
    private val langRepository: ILangRepository,
    private val imageRepository: IImageRepository,
    private val debugRepository: IDebugRepository,
    private val imageSizeUtils: IImageSizeUtils,
    private val mesHelper: IMessageHelperInteractor,
) : IGenerationInteractor {

    /**
     * Only local parent images are passed on, since remote or missing parents become null and are
     * dropped. The repository can therefore receive 0, 1 or 2 files. A null result from the
     * repository gives a null input image.
     */
    private suspend fun combineImages(
        options: GenerationOptions,
    ): ImageSource.Local? {
        return imageRepository
            .combineImages(
                listOfNotNull(
                    options.parentImage0.extractLocalFile(),
                    options.parentImage1.extractLocalFile(),
                ),
            )
            ?.absolutePath
            ?.let(ImageSource::Local)
    }

    /**
     * Only a Local source maps to a File; any other subtype, or a null receiver, gives null.
     */
    private fun ImageSource?.extractLocalFile(): File? =
        if (this is ImageSource.Local) {
            File(localPath)
        } else {
            null
        }

    /**
     * Re-saves the whole image at the given path with its side scaled to 512.
     */
    private suspend fun getImageSideSize512(
        path: String,
    ): ImageSource.Local? {
        val borderSize = imageSizeUtils.getImageSize(path)
        // The region starts at the origin and spans the full measured size, so nothing is cut and
        // only the scaling applies; a 1024x768 image gives CropRegion(0, 0, 1024, 768).
        val region = CropRegion(0, 0, borderSize.width, borderSize.height)
        return imageRepository
            .saveImageBitmapWithCrop(path, region, imageSideSize = 512)
            ?.absolutePath
            ?.let(ImageSource::Local)
    }

    private suspend fun prepareInputImageAndMask(
        options: GenerationOptions,
    ): Result<Pair<ImageSource?, ImageSource?>> {
        // The when is exhaustive over Type and every branch returns, so adding a Type needs a new
        // branch here.
        when (options.type) {
            Type.GENERATION -> {
                // Meta content is needed only to look up the style. Missing content or an unknown
                // style fails the whole generation before any file is made or any request is sent.
                val content = contentRepository.getMetaContent().getOrNull()
                    ?: return Result.failure(Throwable("not exist meta content = ${options.styleId}"))
                val lang = langRepository.getSelectedLang()
                val style = dynamicStylesRepository
                    .getDynamicStyleWithInfo(options.styleId.value, content, lang)
                    ?: return Result.failure(Throwable("not exist style = ${options.styleId}"))
                var photo = options.inputImage
                var mask = options.imageMaskOptions?.imageMask
                // When the style does not ask for optimized input, the original sources go through
                // unchanged, so the cleanup step later deletes nothing.
                if (!style.info.optimizedInputImageWidth) {
                    return Result.success(photo to mask)
                }
                // Only a local photo is rescaled. If rescaling returns null, photo becomes null
                // and the request is sent without an input image.
                if (photo is ImageSource.Local) {
                    photo = getImageSideSize512(photo.localPath)
                }
                if (mask != null) {
                    mask = getImageSideSize512(mask.localPath)
                }
                return Result.success(photo to mask)
            }

            Type.SELFIE -> {
                val photo = options.inputImage
                val mask = options.imageMaskOptions?.imageMask
                return Result.success(photo to mask)
            }

            // The combined image is a newly written file, so it differs from inputImage and is
            // deleted after the request.
            Type.BABY_MAKER -> {
                val photo = combineImages(options)
                val mask = options.imageMaskOptions?.imageMask
                return Result.success(photo to mask)
            }
        }
    }

    override suspend fun generation(
        options: GenerationOptions,
        listener: IGenerationInteractor.IGenerationCallbacks,
        messageToUpdateId: Long?,
    ): Result<List<GenerationFile>> {
        // A preparation failure returns at once, before any request and before the cleanup block.
        val (photo, mask) = prepareInputImageAndMask(options).getOrElse {
            return Result.failure(it)
        }
        // Risky options replace the caller's negative tag pack with the sfw pack.
        val negativeTagPackId = if (options.isRisky) TagPackId.sfw() else options.negativeTagPackId
        val cfgScale: CfgScale?
        val steps: Steps?
        when (options.type) {
            Type.GENERATION -> {
                cfgScale = generationRepository.getCfgScale()
                steps = generationRepository.getSteps()
            }

            Type.SELFIE -> {
                cfgScale = null
                steps = null
            }

            Type.BABY_MAKER -> {
                cfgScale = CfgScale(7)
                steps = Steps(10)
            }
        }


        // The debug flag is passed as isBranchFastEnable on both request paths.
        val forBranch = debugRepository.isFastTuneBranchMode()

        val response = when (options.type) {
            Type.BABY_MAKER,
            Type.SELFIE,
                -> {
                // For these two types the repository Result becomes the response directly, with no
                // record id or status step.
                generationRepository.queryGenerate(
                    isBranchFastEnable = forBranch,
                    type = options.type,
                    numberOfResults = options.numberOfResults.realResults,
                    positivePrompt = options.positivePrompt,
                    negativePrompt = options.negativePrompt,
                    positiveTagPackId = options.positiveTagPackId?.value,
                    negativeTagPackId = negativeTagPackId?.value,
                    styleId = options.styleId.value,
                    aspectRatio = options.aspectRatio,
                    cfgScale = cfgScale,
                    steps = steps,
                    inputImage = photo,
                    inputMask = mask,
                    strength = options.strength,
                    isFaceSwap = options.isFaceSwap,
                    imageUpscale = false,
                    condScale = options.condScale,
                    refinerStrength = options.refinerStrength,
                    selfieFidelity = options.selfieFidelity,
                    adapterScale = options.adapterScale,
                )
            }

            Type.GENERATION -> {
                val chatGenerationResultApiResponse =
                    generationRepository.runTextOrImage2ImageGeneration(
                        isBranchFastEnable = forBranch,
                        type = options.type,
                        numberOfResults = options.numberOfResults.realResults,
                        positivePrompt = options.positivePrompt,
                        negativePrompt = options.negativePrompt,
                        positiveTagPackId = options.positiveTagPackId?.value,
                        negativeTagPackId = negativeTagPackId?.value,
                        styleId = options.styleId.value,
                        aspectRatio = options.aspectRatio,
                        cfgScale = cfgScale,
                        steps = steps,
                        inputImage = photo,
                        inputMask = mask,
                        strength = options.strength,
                        isFaceSwap = options.isFaceSwap,
                        imageUpscale = false,
                        condScale = options.condScale,
                        refinerStrength = options.refinerStrength,
                        selfieFidelity = options.selfieFidelity,
                        adapterScale = options.adapterScale,
                    )
                // A failed start is passed on as a new failure of the extracted exception. A
                // successful start is needed to get the record id used below.
                if (chatGenerationResultApiResponse.isFailure) {
                    Result
                        .failure(chatGenerationResultApiResponse.getExceptionOrTrow())
                } else {
                    val data = chatGenerationResultApiResponse.getOrThrow()
                    // The chat message is linked to the record only when the caller gave a message
                    // id, and this happens before the status check.
                    if (messageToUpdateId != null) {
                        mesHelper.updateGenerationRequestMessageWthRecordId(
                            messageToUpdateId,
                            data.recordId,
                        )
                    }
                    // The flag in the start response chooses which status check runs, and that
                    // check's Result becomes the response.
                    if (data.isImage2Image) {
                        generationRepository.checkImage2ImageGenerationStatus(data.recordId)
                    } else {
                        generationRepository.checkText2ImageGenerationStatus(data.recordId)
                    }
                }
            }
        }
        // This runs after the request whether it succeeded or failed. Any prepared source that
        // differs from the original in the options was made by this class, so it is cast to Local
        // and deleted. When nothing was replaced, an empty list is passed.
        run {
            val deleteFiles = mutableListOf<String>()
            if (photo != null && photo != options.inputImage) {
                deleteFiles += (photo as ImageSource.Local).localPath
            }
            if (mask != null && mask != options.imageMaskOptions?.imageMask) {
                deleteFiles += (mask as ImageSource.Local).localPath
            }
            imageRepository.deleteFilesByPaths(deleteFiles)
        }

        val ex = response.exceptionOrNull()
        if (ex != null) {
            // Mapping looks at ex.cause, not ex itself. A failure with no cause falls to the else
            // branch with a null message.
            val error = when (val throwable = ex.cause) {
                is TooManyRequestsApiException -> {
                    // This is the only mapped case that does not call onFailedResult.
                    IGenerationInteractor.TooManyRequestsException()
                }

                is NsfwApiException -> {
                    listener.onFailedResult()
                    IGenerationInteractor.NsfwException()
                }

                is NoFaceDetectedException -> {
                    listener.onFailedResult()
                    IGenerationInteractor.NoFaceDetectedException()
                }

                is UnknownHostException -> {
                    listener.onFailedResult()
                    IGenerationInteractor.InternetException()
                }

                else -> {
                    listener.onFailedResult()
                    IGenerationInteractor.UnknownException(throwable?.message)
                }
            }
            return Result.failure(error)
        }
        // From here the response is a success, so onSuccessResults is called before the results
        // are checked for blur.
        val data = response.getOrThrow()
        listener.onSuccessResults()
        if (data.any { it.isBlur }) {
            listener.onHasResultBlur()
        }
        // The call succeeds only if at least one result is not blurred. For example, two results
        // that are both blurred call onSuccessResults and onHasResultBlur, then return
        // AllResultsBlurException. An empty list also returns that failure.
        return if (data.any { !it.isBlur }) {
            Result.success(data)
        } else {
            Result.failure(IGenerationInteractor.AllResultsBlurException())
        }
    }
}
