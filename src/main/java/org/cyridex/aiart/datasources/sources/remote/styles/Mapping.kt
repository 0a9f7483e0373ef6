package org.cyridex.aiart.datasources.sources.remote.styles

import org.cyridex.aiart.api.response.PremiumType
import org.cyridex.aiart.api.response.dynamic.styles.DynamicStyleAdditionalInfoResponse
import org.cyridex.aiart.api.response.dynamic.styles.DynamicStyleInfoResponse
import org.cyridex.aiart.api.response.dynamic.styles.StyleItemContentResponse
import org.cyridex.aiart.api.response.dynamic.styles.StylesCategoriesContentResponse
import org.cyridex.aiart.datasources.sources.local.dynamic.toDomain
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleAdditionalInfo
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.DynamicStyleInfo
import org.cyridex.aiart.models.dynamic.DynamicStylePrompts
import org.cyridex.aiart.models.dynamic.StyleCategory
import org.cyridex.aiart.models.dynamic.StyleCategoryId
import org.cyridex.aiart.models.dynamic.StyleServerId

private fun DynamicStyleAdditionalInfoResponse.toDomain(lang: Lang): DynamicStyleAdditionalInfo {
    return DynamicStyleAdditionalInfo(
        previewPath = preview,
        subtitle = subtitle.toDomain(lang),
        description = description.toDomain(lang),
    )
}

private fun Boolean.toDomain(): DynamicStyle.Available = when (this) {
    true -> DynamicStyle.Available.PREM
    false -> DynamicStyle.Available.NOT_PREM
}

private fun Map<String, List<String>>.toDomain(lang: Lang): DynamicStylePrompts {
    // Entries whose key is not a known Lang are skipped
    val prompts = mapNotNull {
        try {
            // Keys are uppercased first, so differently cased keys resolve to the same constant;
            // when that happens, toMap keeps the later entry.
            val langName = it.key.uppercase()
            val locals = Lang.valueOf(langName)
            locals to it.value
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }.toMap()

    // When the requested lang has no entry, the prompts are built with null.
    return DynamicStylePrompts(prompts[lang])
}

private fun List<String>.toAspectRatiosDomain(): List<DynamicStyleAspectRatio> {
    return this.map { item ->
        when (item) {
            // Only an exact match of RATIO_2_3's value is recognised; any other string, including
            // one with spaces left around it by the comma split, falls back to RATIO_1_1.
            DynamicStyleAspectRatio.RATIO_2_3.value -> DynamicStyleAspectRatio.RATIO_2_3
            else -> DynamicStyleAspectRatio.RATIO_1_1
        }
    }
}

fun StyleItemContentResponse.toStyleDomain(): DynamicStyle {
    // A null or empty aspectRatio gives null rather than an empty list; otherwise the text is
    // split on commas, so two comma-separated values give two entries.
    val aspectRatios: List<String>? = if (this.aspectRatio.isNullOrEmpty()) {
        null
    } else {
        this.aspectRatio?.split(",")
    }

    // title is always empty here, and available is PREM only when premiumType is PREMIUM; every
    // other premium type gives NOT_PREM.
    return DynamicStyle(
        serverId = StyleServerId(uniqueId),
        folderId = id,
        previewPath = preview,
        title = "",
        available = (premiumType == PremiumType.PREMIUM).toDomain(),
        aspectRatios = aspectRatios?.toAspectRatiosDomain(),
    )
}

fun DynamicStyleInfoResponse.toDomain(lang: Lang): DynamicStyleInfo {
    // prompts stay null when info carries no prompts map.
    return DynamicStyleInfo(
        serverId = StyleServerId(style),
        optimizedInputImageWidth = optimizedInputImageWidth,
        info = info.toDomain(lang),
        prompts = info.prompts?.toDomain(lang),
    )
}

fun StylesCategoriesContentResponse.toStylesCategoriesDomain(): List<StyleCategory> {
    // Categories and their styles keep the order in which they appear in the response.
    return content.map { category ->
        StyleCategory(
            id = StyleCategoryId(category.systemName),
            styles = category.items.map { it.toStyleDomain() },
        )
    }
}
