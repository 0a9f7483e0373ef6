/*
 * Maps api responses to selfie domain models. The content response becomes categories, with the
 * category name used both as the category id and as each selfie's categoryId. A selfie counts as
 * premium only when its premiumType is PREMIUM. A selfie info response becomes SelfieInfo with its
 * prompt pairs.
 */
package org.cyridex.aiart.datasources.sources.local.selfies

import org.cyridex.aiart.api.response.PremiumType
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.selfie.SelfieInfoPromptResponse
import org.cyridex.aiart.api.response.selfie.SelfieInfoResponse
import org.cyridex.aiart.models.selfies.Selfie
import org.cyridex.aiart.models.selfies.SelfieCategory
import org.cyridex.aiart.models.selfies.SelfieInfo

/**
 * Each category keeps its name as its id; titles come later from the localization.
 */
fun CategoriesContentResponse.toSelfieCategoriesDomain(): List<SelfieCategory> =
    content.map { category ->
        SelfieCategory(
            id = category.name,
            title = "",
            selfies = category.items.map { item ->
                Selfie(
                    id = item.id,
                    categoryId = category.name,
                    previewPath = item.preview,
                    isPrem = item.premiumType == PremiumType.PREMIUM,
                )
            },
        )
    }

/**
 * Missing pair and face-swap flags become false. The other numeric fields and the type pass
 * through unchanged, and each prompt pair is mapped only when the response has it.
 */
fun SelfieInfoResponse.toDomain(): SelfieInfo = SelfieInfo(
    styleId = style,
    strength = strength,
    isPairSelfie = isPairSelfie ?: false,
    isFaceSwap = isFaceSwap ?: false,
    condScale = condScale,
    refinerStrength = refinerStrength,
    selfieFidelity = selfieFidelity,
    inputImageSize = inputImageSize,
    adapterScale = adapterScale,
    type = type,
    prompt = prompt?.toDomain(),
    negativePrompt = negativePrompt?.toDomain(),
)

/**
 * Copies the man and woman texts into the domain prompt pair.
 */
private fun SelfieInfoPromptResponse.toDomain() = SelfieInfo.Prompt(man = man, woman = woman)
