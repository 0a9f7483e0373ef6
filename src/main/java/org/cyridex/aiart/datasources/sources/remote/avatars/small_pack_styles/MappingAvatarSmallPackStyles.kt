/*
 * Converts small-pack style API responses into domain models, filling absent or unparsable values
 * with defaults instead of failing.
 */
package org.cyridex.aiart.datasources.sources.remote.avatars.small_pack_styles

import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleInfoResponse
import org.cyridex.aiart.api.response.avatars.avatar_small_pack_styles.AvatarSmallPackStyleItemContentResponse
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyle
import org.cyridex.aiart.models.avatar.AvatarSmallPackStyleInfo
import org.cyridex.aiart.models.avatar.AvatarStyleId

/**
 * avatarsCount arrives as text and is parsed here: "12" gives 12, while "" or "abc" gives 0, so a
 * bad count never stops the mapping.
 */
internal fun AvatarSmallPackStyleItemContentResponse.toDomain(): AvatarSmallPackStyle =
    AvatarSmallPackStyle(
        id,
        AvatarStyleId(uniqueId),
        avatarsCount.toIntOrNull() ?: 0,
        preview,
        "",
    )

/**
 * A missing isPoseControlled flag is read as false, and styleId is wrapped in AvatarStyleId.
 */
internal fun AvatarSmallPackStyleInfoResponse.toDomain(): AvatarSmallPackStyleInfo =
    AvatarSmallPackStyleInfo(
        styleId = AvatarStyleId(styleId),
        isPoseControlled = isPoseControlled ?: false,
    )
