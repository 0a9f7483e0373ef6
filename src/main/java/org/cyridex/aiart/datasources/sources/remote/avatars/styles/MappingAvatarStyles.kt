/*
 * Maps avatar style API responses to domain models, where a missing style id is the only case that
 * raises an error.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.styles

import java.io.IOException
import org.cyridex.aiart.api.response.avatars.avatar_styles.AvatarStyleInfoResponse
import org.cyridex.aiart.api.response.content.ItemContentResponse
import org.cyridex.aiart.datasources.sources.local.dynamic.toDomain
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.avatar.AvatarStyle
import org.cyridex.aiart.models.avatar.AvatarStyleId
import org.cyridex.aiart.models.avatar.AvatarStyleInfo

/**
 * Only uniqueId is required; id and preview are copied as they are, and the last argument is
 * always null.
 */
internal fun ItemContentResponse.toAvatarStyleDomain(): AvatarStyle {
    return AvatarStyle(
        id,
        AvatarStyleId(uniqueId ?: throw IOException("Avatar style id not found")),
        preview,
        "",
        null,
    )
}

internal fun AvatarStyleInfoResponse.toDomain(lang: Lang): AvatarStyleInfo =
    AvatarStyleInfo(
        isPoseControlled = isPoseControlled ?: false,
        info = info?.toDomain(lang = lang),
    )
