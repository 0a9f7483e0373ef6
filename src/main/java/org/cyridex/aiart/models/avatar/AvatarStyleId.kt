package org.cyridex.aiart.models.avatar

@JvmInline
value class AvatarStyleId(val value: String)

fun String.toAvatarStyleId(): AvatarStyleId = AvatarStyleId(this)
