/*
 * Declares Retrofit endpoints under /api/v1 for three modes: image to text, text to image and
 * image to image. Each mode has a multipart POST and a GET status endpoint keyed by record_id, and
 * both return the same response type. Nullable parts sent as null are dropped from the form.
 */
package org.cyridex.aiart.api.services

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import org.cyridex.aiart.api.response.chat_generation.image2image.Image2ImageResponse
import org.cyridex.aiart.api.response.chat_generation.image2text.Image2TextResponse
import org.cyridex.aiart.api.response.chat_generation.text2image.Text2ImageResponse

interface ChatGenerationApi {

    /**
     * Each item in the image list becomes its own part and takes its name from the part itself.
     * The language_code and branch parts are optional.
     */
    @Multipart
    @POST("$PATH/image2text")
    suspend fun image2Text(
        @Part image: List<MultipartBody.Part>?,
        @Part("language_code") languageCode: RequestBody?,
        @Part("branch") branch: RequestBody?,
    ): Image2TextResponse

    /**
     * The record id is URL-encoded into the path, so a slash inside it becomes %2F instead of
     * starting a new segment.
     */
    @GET("$PATH/image2text/{record_id}/status")
    suspend fun image2TextStatus(
        @Path("record_id") recordId: String
    ): Image2TextResponse

    /**
     * Only prompt and style are required here. Every other setting, including aspect_ratio, may be
     * left out.
     */
    @Multipart
    @POST("$PATH/text2image")
    suspend fun text2Image(
        @Part("prompt") positivePrompt: RequestBody,
        @Part("negative_prompt") negativePrompt: RequestBody?,
        @Part("tag_pack_id_positive") positiveTagPackId: RequestBody?,
        @Part("tag_pack_id_negative") negativeTagPackId: RequestBody?,
        @Part("style") style: RequestBody,
        @Part("images_num") imagesNum: RequestBody?,
        @Part("cfg_scale") cfgScale: RequestBody?,
        @Part("steps") steps: RequestBody?,
        @Part("aspect_ratio") aspectRatio: RequestBody?,
        @Part("branch") branch: RequestBody?,
    ): Text2ImageResponse

    @GET("$PATH/text2image/{record_id}/status")
    suspend fun text2ImageStatus(
        @Path("record_id") recordId: String
    ): Text2ImageResponse

    /**
     * Parts are added in parameter order, so the init images come first in the form, ahead of the
     * named prompt and setting parts.
     */
    @Multipart
    @POST("$PATH/image2image")
    suspend fun image2Image(
        @Part imageInit: List<MultipartBody.Part>?,
        @Part("prompt") positivePrompt: RequestBody,
        @Part("negative_prompt") negativePrompt: RequestBody?,
        @Part("tag_pack_id_positive") positiveTagPackId: RequestBody?,
        @Part("tag_pack_id_negative") negativeTagPackId: RequestBody?,
        @Part("strength") strength: RequestBody?,
        @Part("images_num") imagesNum: RequestBody?,
        @Part("branch") branch: RequestBody?,
        @Part("style") style: RequestBody,
        @Part("steps") steps: RequestBody?,
        @Part("cfg_scale") cfgScale: RequestBody?,
    ): Image2ImageResponse

    @GET("$PATH/image2image/{record_id}/status")
    suspend fun image2ImageStatus(
        @Path("record_id") recordId: String
    ): Image2ImageResponse

    private companion object {
        private const val PATH = "/api/v1"
    }
}
