/*
 * Declares the contract for loading generation content and for the user's generation settings.
 * Content loading takes meta content and a language map, with a separate retry call and a setter
 * for the common retry content used on errors. Dynamic styles are exposed as a flow, as a grouped
 * flow, and as a single lookup by server id that can return null. Steps, CFG scale and default
 * gender each have a readable flow and a matching setter.
 */
package org.cyridex.aiart.interactors.interactors.generation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import org.cyridex.aiart.interactors.interactors.CommonRetryContent
import org.cyridex.aiart.models.MetaContent
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleWithInfo
import org.cyridex.aiart.models.dynamic.StyleServerId
import org.cyridex.aiart.models.generation.GenderType

interface IGenerationDataInteractor {

    fun init()

    fun setCommonErrorLoadContent(commonRetry: CommonRetryContent)

    suspend fun startLoadContent(metaContent: MetaContent, langContent: Map<String, String>)

    fun retryLoadContent()

    val statusUpdateDynamicStyles: StateFlow<Boolean>

    fun getDynamicStyles(): Flow<List<DynamicStyle>>

    /**
     * Same styles as getDynamicStyles, grouped into text-to-image and image-to-image styles.
     */
    val dynamicStylesGrouped: Flow<DynamicStylesGrouped>

    suspend fun getDynamicStyleWithInfo(styleId: StyleServerId): DynamicStyleWithInfo?

    val cfgScale: Flow<Int>

    val steps: Flow<Int>

    val defaultGender: Flow<GenderType>

    fun setSteps(value: Int)

    fun setCfgScale(value: Int)

    fun setDefaultGender(value: GenderType)

    data class DynamicStylesGrouped(
        val textToImageStyles: List<DynamicStyle>,
        val imageToImageStyles: List<DynamicStyle>,
    )
}
