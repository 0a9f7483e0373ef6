/*
 * Turns the app's generation parameters into API request objects, sends them through the
 * generation remote manager, and maps the responses back into app models wrapped in Result. Every
 * public method takes the same path: build the request, call the manager, convert the reply with
 * asResult, then map it with mapCatching so a mapping exception also becomes a failure. The
 * text-to-image, image-to-image and image-to-text calls and their status polls also pass through
 * catchWithCause, while infer and upScale return the manager's failure as it is. The status
 * methods take a recordId, such as the one carried back in ChatGenerationResult or
 * Image2TextResult.
 */
package org.cyridex.aiart.datasources.sources.remote.generation

import org.cyridex.aiart.api.managers.IGenerationRemoteManager
import org.cyridex.aiart.api.request.GenerationRequest
import org.cyridex.aiart.api.request.UpscaleRequest
import org.cyridex.aiart.api.request.chat_generation.image2image.Image2ImageRequest
import org.cyridex.aiart.api.request.chat_generation.image2text.Image2TextRequest
import org.cyridex.aiart.api.request.chat_generation.text2image.Text2ImageRequest
import org.cyridex.aiart.api.response.GenerationResponse
import org.cyridex.aiart.api.response.UpScaleResponse
import org.cyridex.aiart.api.response.chat_generation.GenerationStatusResponse
import org.cyridex.aiart.api.response.chat_generation.image2image.Image2ImageResponse
import org.cyridex.aiart.api.response.chat_generation.image2text.Image2TextResponse
import org.cyridex.aiart.api.response.chat_generation.text2image.Text2ImageResponse
import org.cyridex.aiart.datasources.sources.remote.asResult
import org.cyridex.aiart.models.GenerationOutputType
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.RemoteDataFile
import org.cyridex.aiart.models.chat_generation.ChatGenerationResult
import org.cyridex.aiart.models.chat_generation.ChatGenerationStatus
import org.cyridex.aiart.models.chat_generation.Image2TextResult
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.error.RemoteException
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.generation.Type

/**
 * Holds no state besides the manager, so calls may run in any order and share nothing between
 * them.
 */
internal class GenerateRemoteDataSource(
    private val remoteManager: IGenerationRemoteManager,
) : IGenerateRemoteDataSource {

    /**
     * Polls one image-to-image record; the reply is mapped with isImage2Image set to true, so it
     * looks the same as the result of image2Image itself.
     */
    override suspend fun image2ImageStatus(
        recordId: String
    ): Result<ChatGenerationResult> {
        return remoteManager.image2ImageStatus(recordId)
            .asResult()
            .mapCatching { it.toRemoteDataFile() }
            .catchWithCause()
    }

    override suspend fun image2Image(
        isBranchFastEnable: Boolean,
        type: Type,
        numberOfResults: Int,
        positivePrompt: String,
        negativePrompt: String,
        positiveTagPackId: String?,
        negativeTagPackId: String?,
        styleId: String,
        aspectRatio: DynamicStyleAspectRatio,
        cfgScale: CfgScale?,
        steps: Steps?,
        strength: Float?,
        isFaceSwap: Boolean,
        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,
        selfieFidelity: Float?,
        adapterScale: Float?,
        inputImagePath: String?
    ): Result<ChatGenerationResult> {
        // Strength of exactly 0.20f is sent as 0.21f, while any other value, null included, passes
        // unchanged; for example 0.2f becomes 0.21f and 0.5f stays 0.5f.
        return remoteManager.image2Image(
            request = Image2ImageRequest(
                positivePrompt = positivePrompt,
                negativePrompt = negativePrompt,
                positiveTagPackId = positiveTagPackId,
                negativeTagPackId = negativeTagPackId,
                styleId = styleId,
                steps = steps?.value,
                aspectRatio = aspectRatio.value,
                isBranchFastEnable = isBranchFastEnable,
                cfgScale = cfgScale?.value,
                imagesNum = numberOfResults,
                strength = if (strength == 0.20f) 0.21f else strength,
                inputImages = buildList {
                    // A null inputImagePath gives an empty inputImages list; otherwise the list
                    // holds exactly one image.
                    inputImagePath?.let { path ->
                        Image2ImageRequest.InputImage(path)
                            .also(this::add)
                    }
                }
            )
        )
            .asResult()
            .mapCatching { it.toRemoteDataFile() }
            .catchWithCause()
    }

    /**
     * The language is sent as the lowercase code from Lang.toDataApi, for example Lang.DE as "de".
     */
    override suspend fun image2Text(imagePath: String, lang: Lang, isBranchFastEnable: Boolean): Result<Image2TextResult> {
        return remoteManager.image2Text(
            request = Image2TextRequest(
                imagePath = imagePath,
                isBranchFastEnable = isBranchFastEnable,
                lang = lang.toDataApi(),
            )
        )
            .asResult()
            .mapCatching { it.toImage2TextResult() }
            .catchWithCause()
    }

    /**
     * Polls an image-to-text record by id and maps it in the same way as image2Text, so both calls
     * yield the same model.
     */
    override suspend fun image2TextStatus(recordId: String): Result<Image2TextResult> {
        return remoteManager.image2TextStatus(recordId)
            .asResult()
            .mapCatching { it.toImage2TextResult() }
            .catchWithCause()
    }

    /**
     * Unlike the chat-style calls, this is a single request that returns the finished file list
     * rather than a record to poll.
     */
    override suspend fun infer(
        isBranchFastEnable: Boolean,
        type: Type,
        numberOfResults: Int,
        positivePrompt: String,
        negativePrompt: String,
        positiveTagPackId: String?,
        negativeTagPackId: String?,
        styleId: String,
        aspectRatio: DynamicStyleAspectRatio,
        cfgScale: CfgScale?,
        steps: Steps?,
        inputImagePath: String?,
        inputMaskPath: String?,
        strength: Float?,
        isFaceSwap: Boolean,
        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,
        selfieFidelity: Float?,
        adapterScale: Float?
    ): Result<List<RemoteDataFile>> {
        // The output format is always the "url" form, which fits toRemoteDataFile keeping only
        // files that carry a url.
        val request = GenerationRequest(
            positivePrompt = positivePrompt,
            negativePrompt = negativePrompt,
            positiveTagPackId = positiveTagPackId,
            negativeTagPackId = negativeTagPackId,
            styleId = styleId,
            aspectRatio = aspectRatio.value,
            isBranchFastEnable = isBranchFastEnable,
            outputFormat = GenerationOutputType.URL.toDataApi(),
            steps = steps?.value,
            cfgScale = cfgScale?.value,
            imageUpscale = imageUpscale,
            strength = strength,
            isFaceSwap = isFaceSwap,
            imagesNum = numberOfResults,
            condScale = condScale,
            refinerStrength = refinerStrength,
            selfieFidelity = selfieFidelity,
            adapterScale = adapterScale,
            inputImages = buildList {
                // The mask is sent only together with an input image: a mask path with a null
                // image path is dropped, because the list stays empty.
                inputImagePath?.let { path ->
                    GenerationRequest.InputImage(
                        pathImage = path,
                        pathImageMask = inputMaskPath,
                    ).also(this::add)
                }
            },
        )

        // Type picks the endpoint while the request body stays the same; the when has no else
        // branch, so a new Type constant will not compile until it gets a branch here.
        val response = when (type) {
            Type.GENERATION -> remoteManager.infer(request)
            Type.SELFIE -> remoteManager.inferSelfie(request)
            Type.BABY_MAKER -> remoteManager.inferBabyMaker(request)
        }

        // No catchWithCause here, so a RemoteException reaches the caller still wrapping its
        // cause.
        return response.asResult()
            .mapCatching { it.toRemoteDataFile() }
    }

    /**
     * Sends the single input path as an UpscaleRequest; files returned without a url are left out
     * of the list.
     */
    override suspend fun upScale(inputPatch: String): Result<List<RemoteDataFile>> {
        return remoteManager.upScale(UpscaleRequest(inputPatch))
            .asResult()
            .mapCatching { it.toRemoteDataFile() }
    }

    /**
     * The request carries prompts, tag packs, style, aspect ratio, cfg scale, steps and image
     * count, but no input image; the reply is mapped with isImage2Image false.
     */
    override suspend fun text2Image(
        isBranchFastEnable: Boolean,
        type: Type,
        numberOfResults: Int,
        positivePrompt: String,
        negativePrompt: String,
        positiveTagPackId: String?,
        negativeTagPackId: String?,
        styleId: String,
        aspectRatio: DynamicStyleAspectRatio,
        cfgScale: CfgScale?,
        steps: Steps?,
        strength: Float?,
        isFaceSwap: Boolean,
        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,
        selfieFidelity: Float?,
        adapterScale: Float?
    ): Result<ChatGenerationResult> {
        return remoteManager.text2Image(
            request = Text2ImageRequest(
                positivePrompt = positivePrompt,
                negativePrompt = negativePrompt,
                positiveTagPackId = positiveTagPackId,
                negativeTagPackId = negativeTagPackId,
                styleId = styleId,
                steps = steps?.value,
                aspectRatio = aspectRatio.value,
                isBranchFastEnable = isBranchFastEnable,
                cfgScale = cfgScale?.value,
                imagesNum = numberOfResults,
            )
        )
            .asResult()
            .mapCatching { it.toRemoteDataFile() }
            .catchWithCause()
    }

    /**
     * Polls a text-to-image record by id; the mapping matches text2Image, so the caller can treat
     * the first reply and each poll the same way.
     */
    override suspend fun text2ImageStatus(recordId: String): Result<ChatGenerationResult> {
        return remoteManager.text2ImageStatus(recordId)
            .asResult()
            .mapCatching { it.toRemoteDataFile() }
            .catchWithCause()
    }

    // Unwraps a RemoteException into its cause when one is present.
    private inline fun <T> Result<T>.catchWithCause(): Result<T> {
        // exceptionOrNull is null for a success, so a successful Result falls through unchanged.
        val error = exceptionOrNull()
        val cause = error?.cause
        // Only a RemoteException that has a cause is replaced by that cause; a RemoteException
        // without a cause, and any other failure, is returned untouched.
        if (error is RemoteException && cause != null) {
            return Result.failure(cause)
        }
        return this
    }

    /**
     * A null images list becomes an empty list, so callers never get null generatedImages from
     * this mapping.
     */
    private fun Text2ImageResponse.toRemoteDataFile() = ChatGenerationResult(
        recordId = recordId,
        status = status.toGenerationStatus(),
        generatedImages = images?.map { generatedImage ->
            ChatGenerationResult.GeneratedImage(
                name = generatedImage.name,
                url = generatedImage.url,
                isBlur = generatedImage.isBlur,
                mimyType = generatedImage.mimyType,
            )
        } ?: emptyList(),
        isImage2Image = false,
    )

    /**
     * Same as the text-to-image mapping except isImage2Image is true, which is the only thing that
     * tells the two result kinds apart.
     */
    private fun Image2ImageResponse.toRemoteDataFile() = ChatGenerationResult(
        recordId = recordId,
        status = status.toGenerationStatus(),
        generatedImages = images?.map { generatedImage ->
            ChatGenerationResult.GeneratedImage(
                name = generatedImage.name,
                url = generatedImage.url,
                isBlur = generatedImage.isBlur,
                mimyType = generatedImage.mimyType,
            )
        } ?: emptyList(),
        isImage2Image = true,
    )

    /**
     * Unlike the image mappings, a null generatedPrompts stays null here; errorCode and
     * errorDetails are copied through as they are.
     */
    private fun Image2TextResponse.toImage2TextResult() = Image2TextResult(
        recordId = recordId,
        status = status.toGenerationStatus(),
        generatedPrompts = generatedPrompts?.map { generatedPrompt ->
            Image2TextResult.GeneratedPrompt(
                prompt = generatedPrompt.prompt,
            )
        },
        errorCode = errorCode,
        errorDetails = errorDetails,
    )

    /**
     * The mapping is one to one with no else branch, so a new response status must be added here
     * before it compiles.
     */
    private fun GenerationStatusResponse.toGenerationStatus(): ChatGenerationStatus {
        return when (this) {
            GenerationStatusResponse.IN_QUEUE -> ChatGenerationStatus.IN_QUEUE
            GenerationStatusResponse.IN_PROGRESS -> ChatGenerationStatus.IN_PROGRESS
            GenerationStatusResponse.DONE -> ChatGenerationStatus.DONE
        }
    }

    /**
     * Files with a null url are skipped; for example three files where one has no url give a list
     * of two.
     */
    private fun GenerationResponse.toRemoteDataFile(): List<RemoteDataFile> {
        return files.mapNotNull { file ->
            file.url?.let { url ->
                RemoteDataFile(
                    url = url,
                    name = file.name,
                    isBlur = file.isBlur,
                )
            }
        }
    }

    /**
     * The upscale reply carries no blur flag, so every file is marked as not blurred.
     */
    private fun UpScaleResponse.toRemoteDataFile(): List<RemoteDataFile> {
        return files.mapNotNull { file ->
            file.url?.let { url ->
                RemoteDataFile(
                    url = url,
                    name = file.name,
                    isBlur = false,
                )
            }
        }
    }

    /**
     * Gives the lowercase string the API request expects for each output type.
     */
    private fun GenerationOutputType.toDataApi(): String {
        return when (this) {
            GenerationOutputType.URL -> "url"
            GenerationOutputType.BASE64 -> "base64"
        }
    }

    /**
     * Every Lang constant has a two-letter code, and with no else branch a new language fails to
     * compile until it is mapped here.
     */
    private fun Lang.toDataApi(): String {
        return when (this) {
            Lang.EN -> "en"
            Lang.DE -> "de"
            Lang.ES -> "es"
            Lang.PT -> "pt"
            Lang.FR -> "fr"
            Lang.JA -> "ja"
            Lang.IT -> "it"
            Lang.KO -> "ko"
            Lang.HI -> "hi"
            Lang.TH -> "th"
            Lang.TR -> "tr"
            Lang.AR -> "ar"
        }
    }
}
