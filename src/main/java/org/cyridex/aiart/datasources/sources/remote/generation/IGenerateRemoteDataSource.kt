/*
 * Declares the remote generation operations: upscaling, image-to-text, inference, text-to-image
 * and image-to-image, each suspending and reporting its outcome through a Result. Three of them,
 * image2Text, text2Image and image2Image, have a companion status method that takes a record id
 * and returns the same result type as the original call. upScale and infer instead return the
 * generated files directly as a list.
 */
package org.cyridex.aiart.datasources.sources.remote.generation

import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.RemoteDataFile
import org.cyridex.aiart.models.chat_generation.ChatGenerationResult
import org.cyridex.aiart.models.chat_generation.Image2TextResult
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.generation.Type

interface IGenerateRemoteDataSource {
    /**
     * Takes a single input path and yields a list of files rather than a record that is checked
     * later by id.
     */
    suspend fun upScale(inputPatch: String): Result<List<RemoteDataFile>>

    suspend fun image2Text(
        imagePath: String,
        lang: Lang,
        isBranchFastEnable: Boolean,
    ): Result<Image2TextResult>

    suspend fun image2TextStatus(
        recordId: String,
    ): Result<Image2TextResult>

    /**
     * The only generation call that accepts a mask path alongside the input image path. Nullable
     * tuning values such as cfgScale, steps and strength may be passed as null, and the
     * implementation decides how to treat them.
     */
    suspend fun infer(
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
        adapterScale: Float?,
    ): Result<List<RemoteDataFile>>

    /**
     * Takes the same tuning parameters as infer, but without the input image and mask paths.
     */
    suspend fun text2Image(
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
    ): Result<ChatGenerationResult>

    suspend fun text2ImageStatus(recordId: String): Result<ChatGenerationResult>

    /**
     * Takes the same parameters as text2Image with an input image path appended last, so
     * positional callers must keep that order.
     */
    suspend fun image2Image(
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
        inputImagePath: String?,
    ): Result<ChatGenerationResult>

    suspend fun image2ImageStatus(recordId: String): Result<ChatGenerationResult>
}
