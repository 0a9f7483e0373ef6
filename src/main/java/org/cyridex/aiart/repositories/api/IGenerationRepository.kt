/*
 * Declares generation state and requests: no-ads and free generation counters with a free limit
 * and last reset time, CFG scale, steps, default gender and per-session popup counters, several
 * also observable as Flows. Two calls start image generation with the same parameter list, one
 * returning a ChatGenerationResult and one a list of GenerationFile, and two status checks look
 * results up by record id.
 */
package org.cyridex.aiart.repositories.api

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.GenerationIndexForPopup
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.chat_generation.ChatGenerationResult
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.generation.Type
import java.util.Calendar

interface IGenerationRepository {

    suspend fun hasNoAdsGeneration(): Boolean
    suspend fun addNoAdsGeneration()
    suspend fun reduceNoAdsGeneration()
    suspend fun updateNoAdsGeneration(count: Int)

    // Free generations
    suspend fun hasFreeGeneration(): Boolean
    suspend fun addFreeGenerations(count: Int)
    suspend fun updateFreeGenerations(count: Int)
    suspend fun reduceOneFreeGeneration()
    suspend fun updateFreeGenerationLimit(limit: Int)
    suspend fun getFreeGenerationLimit(): Int

    /**
     * The nullable Calendar leaves callers to handle the case where no last reset time is
     * returned.
     */
    suspend fun getLastResetTimeOfFreeGeneration(): Calendar?
    suspend fun updateLastResetTimeOfFreeGeneration(timestamp: Calendar)

    fun freeGenerationCountFlow(): Flow<Int>
    fun noAdsGenerationsCountFlow(): Flow<Int>

    // CFG SCALE
    suspend fun setCfgScale(cfgScale: CfgScale)
    suspend fun getCfgScale(): CfgScale
    fun getCfgScaleFlow(): Flow<CfgScale>

    // Steps
    suspend fun setSteps(steps: Steps)
    suspend fun getSteps(): Steps
    fun getStepsFlow(): Flow<Steps>

    // Popups
    suspend fun incrementAndGetNumberGenerationBySession(): Int
    suspend fun getGenerationIndexForPopup(): GenerationIndexForPopup

    // Gender
    fun getDefaultGender(): Flow<GenderType>
    suspend fun setDefaultGender(genderType: GenderType)

    /**
     * Takes the whole set of generation settings in one call; the nullable ones, such as cfgScale,
     * steps, inputImage, inputMask, strength and the scale and fidelity floats, can be passed as
     * null, and the outcome comes back wrapped in Result.
     */
    suspend fun runTextOrImage2ImageGeneration(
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
        inputImage: ImageSource?,
        inputMask: ImageSource?,
        strength: Float?,

        isFaceSwap: Boolean,

        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,

        selfieFidelity: Float?,
        adapterScale: Float?,
    ): Result<ChatGenerationResult>

    /**
     * Goes from one image to a String result, with lang passed alongside the same branch flag the
     * image calls take.
     */
    suspend fun runImage2TextGeneration(image: ImageSource, lang: Lang, isBranchFastEnable: Boolean): Result<String>

    /**
     * Shares the exact parameter list of runTextOrImage2ImageGeneration but returns the files as a
     * List<GenerationFile> instead of a ChatGenerationResult.
     */
    suspend fun queryGenerate(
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
        inputImage: ImageSource?,
        inputMask: ImageSource?,
        strength: Float?,

        isFaceSwap: Boolean,

        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,

        selfieFidelity: Float?,
        adapterScale: Float?,
    ): Result<List<GenerationFile>>

    /**
     * Both status checks take only the recordId and return the same Result<List<GenerationFile>>
     * shape, differing by which generation kind they name.
     */
    suspend fun checkText2ImageGenerationStatus(
        recordId: String,
    ): Result<List<GenerationFile>>

    suspend fun checkImage2ImageGenerationStatus(
        recordId: String,
    ): Result<List<GenerationFile>>
}
