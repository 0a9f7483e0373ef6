/*
 * Copies a stored InputPromptDb into the InputPrompt domain model field by field; it is visible
 * only inside this module.
 */
package org.cyridex.aiart.datasources.sources.local

import org.cyridex.aiart.database.model.InputPromptDb
import org.cyridex.aiart.models.InputPrompt

internal fun InputPromptDb.toDomain(): InputPrompt = InputPrompt(
    id = id,
    weight = weight,
    keyWord = keyWord,
    prompt = prompt,
)
