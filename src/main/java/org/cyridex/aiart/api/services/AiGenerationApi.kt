/*
 * Declares multipart Retrofit endpoints for image generation and upscaling. Each named RequestBody
 * becomes a form part with that name, and unnamed MultipartBody.Part arguments carry their own
 * part headers.
 */
package org.cyridex.aiart.api.services

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import org.cyridex.aiart.api.response.GenerationResponse
import org.cyridex.aiart.api.response.UpScaleResponse

interface AiGenerationApi {

    /**
     * Nullable parts passed as null are left out of the form, so only prompt, negative_prompt,
     * style, output_format and aspect_ratio are always sent. The image and imageMask lists add one
     * part per item.
     */
    @Multipart
    @POST("$PATH_INFER/infer")
    suspend fun infer(
        @Part("prompt") prompt: RequestBody,
        @Part("negative_prompt") negativePrompt: RequestBody,
        @Part("tag_pack_id_positive") positiveTagPackId: RequestBody?,
        @Part("tag_pack_id_negative") negativeTagPackId: RequestBody?,
        @Part("style") style: RequestBody,
        @Part("output_format") outputFormat: RequestBody,
        @Part("aspect_ratio") aspectRatio: RequestBody,
        @Part("images_num") imagesNum: RequestBody?,
        @Part("strength") strength: RequestBody?,
        @Part("cond_scale") condScale: RequestBody?,
        @Part("refiner_strength") refinerStrength: RequestBody?,
        @Part("selfie_fidelity") selfieFidelity: RequestBody?,
        @Part("adapter_scale") adapterScale: RequestBody?,
        @Part("steps") steps: RequestBody?,
        @Part("image_upscale") imageUpscale: RequestBody?,
        @Part("cfg_scale") cfgScale: RequestBody?,
        @Part("branch") branch: RequestBody?,
        @Part image: List<MultipartBody.Part>?,
        @Part imageMask: List<MultipartBody.Part>?,
    ): GenerationResponse

    @Multipart
    @POST("$PATH/upscale")
    suspend fun upScale(
        @Part image: MultipartBody.Part,
    ): UpScaleResponse

    private companion object {
        private const val PATH = "/v2/models/ai_generated_art"
        /**
         * The version is used only in PATH_INFER, so infer posts to
         * /v2/models/ai_generated_art/versions/2/infer while upscale stays at
         * /v2/models/ai_generated_art/upscale.
         */
        private const val INFER_MODEL_VERSION = 2
        private const val PATH_INFER = "$PATH/versions/$INFER_MODEL_VERSION"
    }
}
