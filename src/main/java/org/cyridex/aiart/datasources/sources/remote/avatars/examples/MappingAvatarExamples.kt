/*
 * Converts avatar example API responses into domain models. Each category's examples take the
 * category name as their category id, and an info response gets one image per preview URL. Titles
 * are left empty.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.examples

import java.io.IOException
import org.cyridex.aiart.api.response.avatars.examples.AvatarExampleInfoResponse
import org.cyridex.aiart.api.response.content.CategoriesContentResponse
import org.cyridex.aiart.api.response.content.ItemContentResponse
import org.cyridex.aiart.models.avatar.AvatarExample
import org.cyridex.aiart.models.avatar.AvatarExampleCategory
import org.cyridex.aiart.models.avatar.AvatarExampleCategoryId
import org.cyridex.aiart.models.avatar.AvatarExampleClassName
import org.cyridex.aiart.models.avatar.AvatarExampleInfo
import org.cyridex.aiart.models.avatar.AvatarImage
import org.cyridex.aiart.models.avatar.AvatarStyleId

/**
 * This when covers every response constant, so adding a constant there fails compilation until it
 * is mapped here.
 */
private fun AvatarExampleInfoResponse.ClassName.toAvatarDomain(): AvatarExampleClassName =
    when (this) {
        AvatarExampleInfoResponse.ClassName.WOMAN -> AvatarExampleClassName.WOMAN
        AvatarExampleInfoResponse.ClassName.MAN -> AvatarExampleClassName.MAN
        AvatarExampleInfoResponse.ClassName.PERSON -> AvatarExampleClassName.PERSON
        AvatarExampleInfoResponse.ClassName.CAT -> AvatarExampleClassName.CAT
        AvatarExampleInfoResponse.ClassName.DOG -> AvatarExampleClassName.DOG
    }


/**
 * The category name is both the category id and each example's category id. For example, the name
 * "portrait_men" gives isPortrait true. An empty content list yields an empty list.
 */
internal fun CategoriesContentResponse.toAvatarExampleCategoriesDomain(): List<AvatarExampleCategory> =

    content.map { categoryContentResponse ->

        AvatarExampleCategory(
            id = AvatarExampleCategoryId(categoryContentResponse.name),
            title = "",
            isPortrait = categoryContentResponse.name.contains(KEY_PORTRAIT),
            examples = categoryContentResponse.items.map { item ->
                item.toAvatarExampleDomain(categoryContentResponse.name)
            },
        )
    }

/**
 * A null uniqueId throws IOException, which aborts mapping of the whole category list.
 */
internal fun ItemContentResponse.toAvatarExampleDomain(categoryId: String): AvatarExample =
    AvatarExample(
        id = this.id,
        categoryId = AvatarExampleCategoryId(categoryId),
        styleId = AvatarStyleId(uniqueId ?: throw IOException("Avatar style not found")),
        title = "",
        previewPath = preview,
    )

internal fun String.toAvatarImageDomain(exampleId: String): AvatarImage =
    AvatarImage(
        avatarExampleId = exampleId,
        path = this
    )

/**
 * A null isPortrait becomes false, while a null className stays null. Every image carries this
 * example's id, one image per preview.
 */
internal fun AvatarExampleInfoResponse.toDomain(): AvatarExampleInfo =
    AvatarExampleInfo(
        id = this.id,
        isPortrait = this.isPortrait ?: false,
        imagesPath = previews.map { previewUrl ->
            previewUrl.toAvatarImageDomain(this.id)
        },
        className = className?.toAvatarDomain(),
    )

/**
 * contains matches case-sensitively, so a name like "Portrait_men" does not count as portrait.
 */
private const val KEY_PORTRAIT = "portrait"
