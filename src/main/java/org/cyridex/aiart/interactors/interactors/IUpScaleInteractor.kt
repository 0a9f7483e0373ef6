/*
 * Declares upscaling: a flow of how upscale is available (with ads, through premium, or without
 * ads) and a suspend upscale of a local image for one of three Types.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.Flow
import org.cyridex.aiart.models.ImageSource

interface IUpScaleInteractor {

    val flowAvailableUpscale: Flow<Availability>

    sealed interface Availability {
        data object AvailableWithAds : Availability
        data object AvailableByPrem : Availability
        data object AvailableWithoutAds : Availability
    }

    /**
     * Returns a Result, so failures are carried in the result.
     */
    suspend fun doUpscale(
        type: Type,
        image: ImageSource.Local,
    ): Result<ImageSource.Local>

    enum class Type {
        GENERATION, SELFIE, AVATAR
    }

    /**
     * Open, with the message defaulting to "UnknownException", so it can be subclassed.
     */
    open class UnknownException(val text: String? = "UnknownException") : Exception(text)
}
