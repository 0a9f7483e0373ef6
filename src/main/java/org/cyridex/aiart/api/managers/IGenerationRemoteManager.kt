/*
 * Declares the suspending remote calls for image generation: one-shot inference variants and
 * upscaling, plus three chat-style flows (image to text, image to image, text to image). Each chat
 * flow pairs a submit call with a status call that takes a record id. Every call wraps its typed
 * response or error in a RemoteResult, so callers handle success and failure the same way.
 */
package org.cyridex.aiart.api.managers

import org.cyridex.aiart.api.model.RemoteResult
import org.cyridex.aiart.api.request.GenerationRequest
import org.cyridex.aiart.api.request.UpscaleRequest
import org.cyridex.aiart.api.request.chat_generation.image2image.Image2ImageRequest
import org.cyridex.aiart.api.request.chat_generation.image2text.Image2TextRequest
import org.cyridex.aiart.api.request.chat_generation.text2image.Text2ImageRequest
import org.cyridex.aiart.api.response.GenerationResponse
import org.cyridex.aiart.api.response.UpScaleResponse
import org.cyridex.aiart.api.response.chat_generation.image2image.Image2ImageResponse
import org.cyridex.aiart.api.response.chat_generation.image2text.Image2TextResponse
import org.cyridex.aiart.api.response.chat_generation.text2image.Text2ImageResponse

interface IGenerationRemoteManager {
    suspend fun infer(request: GenerationRequest): RemoteResult<GenerationResponse>
    suspend fun inferSelfie(request: GenerationRequest): RemoteResult<GenerationResponse>
    suspend fun inferBabyMaker(request: GenerationRequest): RemoteResult<GenerationResponse>
    suspend fun upScale(request: UpscaleRequest): RemoteResult<UpScaleResponse>

    suspend fun image2Text(request: Image2TextRequest): RemoteResult<Image2TextResponse>
    /**
     * Fetches the state of an earlier image2Text submission by its record id; image2ImageStatus
     * and text2ImageStatus do the same for their own flows.
     */
    suspend fun image2TextStatus(recordId: String): RemoteResult<Image2TextResponse>

    suspend fun image2Image(request: Image2ImageRequest): RemoteResult<Image2ImageResponse>
    suspend fun image2ImageStatus(recordId: String): RemoteResult<Image2ImageResponse>

    suspend fun text2Image(request: Text2ImageRequest): RemoteResult<Text2ImageResponse>
    suspend fun text2ImageStatus(recordId: String): RemoteResult<Text2ImageResponse>
}
