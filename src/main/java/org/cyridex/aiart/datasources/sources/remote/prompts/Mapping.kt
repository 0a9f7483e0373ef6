/*
 * Converts server responses into dynamic prompt domain models. Info mapping copies prompt and
 * chanceOfGoodResult unchanged. Item mapping wraps uniqueId in StyleServerId and throws
 * IOException when it is null, so callers must catch it to turn it into a failed Result.
 */
package org.cyridex.aiart.datasources.sources.remote.prompts

import org.cyridex.aiart.api.response.content.ItemContentResponse
import org.cyridex.aiart.api.response.dynamic.prompts.DynamicPromptInfoResponse
import org.cyridex.aiart.models.dynamic.DynamicPrompt
import org.cyridex.aiart.models.dynamic.DynamicPromptInfo
import org.cyridex.aiart.models.dynamic.StyleServerId
import java.io.IOException

fun DynamicPromptInfoResponse.toDomain(): DynamicPromptInfo = DynamicPromptInfo(
    prompt = prompt,
    chanceOfGoodResult = chanceOfGoodResult
)

fun ItemContentResponse.toDynamicPromptDomain(): DynamicPrompt {
    return DynamicPrompt(
        id = id,
        styleId = uniqueId?.let { id -> StyleServerId(id) }
            ?: throw IOException("Prompt id not found"),
        previewPath = preview
    )
}
