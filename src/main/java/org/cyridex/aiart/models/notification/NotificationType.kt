package org.cyridex.aiart.models.notification

enum class NotificationType {
    DAILY_FREE_GENERATION_REGULAR,
    DAILY_FREE_GENERATION_ADDED,
    AVATARS_COMPLETED,
    MORE_AVATAR_PACK,
    UNKNOWN,
}
