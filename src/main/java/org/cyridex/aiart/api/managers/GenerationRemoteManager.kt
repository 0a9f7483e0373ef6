/*
 * Turns generation request objects into multipart form calls on two remote services and returns
 * their results with errors mapped. Each call method builds text parts from request fields and
 * image parts from file paths. It then runs the service call inside makeAuthorizedRequest and
 * hands any RemoteError to errorManager.getApiError, returning every other result unchanged. The
 * three infer variants share inferCommon and differ only in the part name under which the input
 * images are sent. The status methods send just a record id and build no body.
 */
package org.cyridex.aiart.api.managers

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.request.GenerationRequest
import org.cyridex.aiart.api.request.UpscaleRequest
import org.cyridex.aiart.api.request.chat_generation.image2image.Image2ImageRequest
import org.cyridex.aiart.api.request.chat_generation.image2text.Image2TextRequest
import org.cyridex.aiart.api.request.chat_generation.text2image.Text2ImageRequest
import org.cyridex.aiart.api.request_body.RequestBodyWithProgressByOnePart
import org.cyridex.aiart.api.response.GenerationResponse
import org.cyridex.aiart.api.response.UpScaleResponse
import org.cyridex.aiart.api.response.chat_generation.image2image.Image2ImageResponse
import org.cyridex.aiart.api.response.chat_generation.image2text.Image2TextResponse
import org.cyridex.aiart.api.response.chat_generation.text2image.Text2ImageResponse
import org.cyridex.aiart.api.services.AiGenerationApi
import org.cyridex.aiart.api.services.ChatGenerationApi
import org.cyridex.aiart.api.utils.HasAuthorizedRequests
import org.cyridex.aiart.api.utils.TokenUpdateController

/**
 * tokenUpdateController overrides a member of an implemented interface, while the two service APIs
 * and the error manager are used only inside this class.
 */
class GenerationRemoteManager(
    override val tokenUpdateController: TokenUpdateController,
    private val generationApi: AiGenerationApi,
    private val chatGenerationApi: ChatGenerationApi,
    private val errorManager: IRemoteErrorManager
) : IGenerationRemoteManager, HasAuthorizedRequests {
    companion object {
        private const val PARAM_BRANCH_VALUE_FAST = "fast"
        private val MEDIA_TYPE_TEXT_PLAIN = "text/plain".toMediaType()
        private val MEDIA_TYPE_IMAGE_JPG = "image/jpg".toMediaType()

        /**
         * These names are picked per infer variant and passed into inferCommon for the input
         * images, while mask images always go under image_mask whichever variant runs.
         */
        private const val INFER_REQUEST_PART_NAME_IMAGE_INIT = "image_init"
        private const val INFER_REQUEST_PART_NAME_IMAGE_MASK = "image_mask"
        private const val INFER_REQUEST_PART_NAME_IMAGE_COND = "image_cond"
        private const val INFER_REQUEST_PART_NAME_IMAGE_FACES = "image_faces"

        /**
         * This holds the same string as the infer init part name but is kept apart for the
         * image-to-text call.
         */
        private const val IMAGE_TO_TEXT_REQUEST_PART_NAME_IMAGE = "image_init"
    }

    // Builds a part for each path in turn, all under the same part name.
    private fun buildMultipartBodyPart(partName: String, paths: List<String>): List<MultipartBody.Part>? {
        // The counter is local to each call, so every list is numbered from 1 on its own; the
        // image and mask lists of one request both begin at "@1.jpg".
        var index = 1
        // Starts from null, so an empty path list yields null and the part is left out of the
        // request. The counter rises once per path, so three paths give "@1.jpg" to "@3.jpg".
        return paths.fold<String, List<MultipartBody.Part>?>(null) { parts, path ->
            parts.orEmpty() + MultipartBody.Part.createFormData(
                partName,
                "@${index++}.jpg",
                RequestBodyWithProgressByOnePart(File(path), MEDIA_TYPE_IMAGE_JPG) { _, _ -> })
        }
    }

    /**
     * This gives no branch body when fast mode is off. Only image2Text calls this helper; the
     * other calls repeat the same condition inline.
     */
    private fun buildBranchParam(isBranchFastEnable: Boolean) =
        if (isBranchFastEnable) PARAM_BRANCH_VALUE_FAST.toRequestBody(MEDIA_TYPE_TEXT_PLAIN) else null

    private fun buildMultipartBodyPart(partName: String, path: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            partName,
            "@${1}.jpg",
            RequestBodyWithProgressByOnePart(File(path), MEDIA_TYPE_IMAGE_JPG) { _, _ -> })
    }

    private suspend fun inferCommon(
        request: GenerationRequest,
        partName: String
    ): RemoteResult<GenerationResponse> {

        val originalImageMultipart = buildMultipartBodyPart(
            partName,
            request.inputImages.map { it.pathImage }
        )

        val maskImageMultipart = buildMultipartBodyPart(
            INFER_REQUEST_PART_NAME_IMAGE_MASK,
            mutableListOf<String>().apply {
                // Images without a mask are skipped, so this list can be shorter than the image
                // list. If no image has a mask, the list is empty, and the builder turns that into
                // a null mask part.
                request.inputImages.forEach {
                    it.pathImageMask?.let { pathImageMask ->
                        add(pathImageMask)
                    }
                }
            }
        )

        // The prompts, style, output format and aspect ratio are always sent as text/plain. Each
        // optional value is sent only when set, and numbers go through toString, so a null field
        // yields a null part rather than an empty one.
        val result = makeAuthorizedRequest {
            generationApi.infer(
                prompt = request.positivePrompt.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                negativePrompt = request.negativePrompt.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                positiveTagPackId = request.positiveTagPackId?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                negativeTagPackId = request.negativeTagPackId?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                style = request.styleId.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                outputFormat = request.outputFormat.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                aspectRatio = request.aspectRatio.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                imagesNum = request.imagesNum?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                strength = request.strength?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                condScale = request.condScale?.toString()
                    ?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                refinerStrength = request.refinerStrength?.toString()
                    ?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                selfieFidelity = request.selfieFidelity?.toString()
                    ?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                adapterScale = request.adapterScale?.toString()
                    ?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                steps = request.steps?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                imageUpscale = request.imageUpscale?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                cfgScale = request.cfgScale?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                branch = if (request.isBranchFastEnable) PARAM_BRANCH_VALUE_FAST.toRequestBody(
                    MEDIA_TYPE_TEXT_PLAIN
                ) else null,
                image = originalImageMultipart,
                imageMask = maskImageMultipart,
            )
        }

        // Only RemoteError is replaced, by whatever errorManager returns for it; any other
        // RemoteResult is passed through as-is.
        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(error = result)
            }

            else -> {
                result
            }
        }
    }

    /**
     * The input images are sent under the literal "image_init" part name with no mask. An empty
     * inputImages list gives a null imageInit part.
     */
    override suspend fun image2Image(request: Image2ImageRequest): RemoteResult<Image2ImageResponse> {
        val originalImageMultipart = buildMultipartBodyPart(
            "image_init",
            request.inputImages.map { it.pathImage }
        )

        val result = makeAuthorizedRequest {
            chatGenerationApi.image2Image(
                imageInit = originalImageMultipart,
                positivePrompt = request.positivePrompt.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                negativePrompt = request.negativePrompt.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                positiveTagPackId = request.positiveTagPackId?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                negativeTagPackId = request.negativeTagPackId?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                strength = request.strength?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                imagesNum = request.imagesNum?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                branch = if (request.isBranchFastEnable) PARAM_BRANCH_VALUE_FAST.toRequestBody(
                    MEDIA_TYPE_TEXT_PLAIN
                ) else null,
                style = request.styleId.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                steps = request.steps?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                cfgScale = request.cfgScale?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN)
            )
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(result)
            }

            else -> {
                result
            }
        }
    }

    /**
     * This polls the image-to-image job by record id. Errors are mapped the same way as for the
     * submit call.
     */
    override suspend fun image2ImageStatus(recordId: String): RemoteResult<Image2ImageResponse> {
        val result = makeAuthorizedRequest {
            chatGenerationApi.image2ImageStatus(
                recordId = recordId
            )
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(result)
            }

            else -> {
                result
            }
        }
    }

    override suspend fun image2Text(request: Image2TextRequest): RemoteResult<Image2TextResponse> {
        val imageMultipart = buildMultipartBodyPart(
            IMAGE_TO_TEXT_REQUEST_PART_NAME_IMAGE,
            listOf(request.imagePath)
        )

        val result = makeAuthorizedRequest {
            chatGenerationApi.image2Text(
                image = imageMultipart,
                languageCode = request.lang.toRequestBody(null),
                branch = buildBranchParam(request.isBranchFastEnable)
            )
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(result)
            }

            else -> {
                result
            }
        }
    }

    /**
     * This polls the image-to-text job by record id, mapping errors like the other calls.
     */
    override suspend fun image2TextStatus(recordId: String): RemoteResult<Image2TextResponse> {
        val result = makeAuthorizedRequest {
            chatGenerationApi.image2TextStatus(
                recordId = recordId
            )
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(result)
            }

            else -> {
                result
            }
        }
    }

    /**
     * Plain inference sends its input images as image_init.
     */
    override suspend fun infer(request: GenerationRequest): RemoteResult<GenerationResponse> {
        return inferCommon(request, INFER_REQUEST_PART_NAME_IMAGE_INIT)
    }

    /**
     * This variant differs from infer only in sending the input images under image_faces.
     */
    override suspend fun inferBabyMaker(request: GenerationRequest): RemoteResult<GenerationResponse> {
        return inferCommon(request, INFER_REQUEST_PART_NAME_IMAGE_FACES)
    }

    /**
     * Face-swap requests send their images as image_faces, while all other selfie requests send
     * them as image_cond. Masks go under image_mask in both cases.
     */
    override suspend fun inferSelfie(request: GenerationRequest): RemoteResult<GenerationResponse> {
        val partName = if (request.isFaceSwap) {
            INFER_REQUEST_PART_NAME_IMAGE_FACES
        } else {
            INFER_REQUEST_PART_NAME_IMAGE_COND
        }

        return inferCommon(request, partName)
    }

    /**
     * No image parts are sent here. The aspect ratio, style and prompts are always included, and
     * the numeric settings only when they are non-null.
     */
    override suspend fun text2Image(request: Text2ImageRequest): RemoteResult<Text2ImageResponse> {
        val result = makeAuthorizedRequest {
            chatGenerationApi.text2Image(
                positivePrompt = request.positivePrompt.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                negativePrompt = request.negativePrompt.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                positiveTagPackId = request.positiveTagPackId?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                negativeTagPackId = request.negativeTagPackId?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                style = request.styleId.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                imagesNum = request.imagesNum?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                cfgScale = request.cfgScale?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                steps = request.steps?.toString()?.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                aspectRatio = request.aspectRatio.toRequestBody(MEDIA_TYPE_TEXT_PLAIN),
                branch = if (request.isBranchFastEnable) PARAM_BRANCH_VALUE_FAST.toRequestBody(
                    MEDIA_TYPE_TEXT_PLAIN
                ) else null
            )
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(result)
            }

            else -> {
                result
            }
        }
    }

    /**
     * This polls the text-to-image job by record id, with the same error mapping as the submit
     * call.
     */
    override suspend fun text2ImageStatus(recordId: String): RemoteResult<Text2ImageResponse> {
        val result = makeAuthorizedRequest {
            chatGenerationApi.text2ImageStatus(
                recordId = recordId
            )
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(result)
            }

            else -> {
                result
            }
        }
    }

    override suspend fun upScale(request: UpscaleRequest): RemoteResult<UpScaleResponse> {
        val originalImageMultipart = buildMultipartBodyPart("image_init", request.pathImage)

        val result = makeAuthorizedRequest {
            generationApi.upScale(image = originalImageMultipart)
        }

        return when (result) {
            is RemoteResult.RemoteError -> {
                errorManager.getApiError(error = result)
            }

            else -> {
                result
            }
        }
    }
}
