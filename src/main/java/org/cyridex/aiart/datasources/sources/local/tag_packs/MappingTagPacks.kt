/*
 * Extension functions turn the API response models for tag packs into domain models, keeping ids,
 * preview paths and list order as they are.
 */
package org.cyridex.aiart.datasources.sources.local.tag_packs

import org.cyridex.aiart.api.response.TagPackPathsResponse
import org.cyridex.aiart.api.response.TagPackResponse
import org.cyridex.aiart.datasources.sources.local.dynamic.toDomain
import org.cyridex.aiart.models.TagPack
import org.cyridex.aiart.models.TagPackDynamicPaths
import org.cyridex.aiart.models.dynamic.DynamicPath

/**
 * Every text and image path gets version 0, and each list keeps its order.
 */
internal fun TagPackPathsResponse.toDomain(): TagPackDynamicPaths {
    return TagPackDynamicPaths(
        textTagPacksPaths = tagPacksText.map { pathModel -> DynamicPath(path = pathModel.path, version = 0) },
        imageTagPacksPaths = tagPacksImage.map { pathModel -> DynamicPath(path = pathModel.path, version = 0) },
    )
}

internal fun TagPackResponse.toDomain(): TagPack {
    return TagPack(
        id = id,
        previewPath = preview,
        title = title.toDomain(),
        prompt = prompt.toDomain(),
    )
}
