/*
 * Converts an avatar pack class name into the events tracker's own class-name enum, one case per
 * value.
 */
package org.cyridex.aiart.presentation.features.avatars

import org.cyridex.aiart.analytics.trackers.special.IAvatarsEventsTracker
import org.cyridex.aiart.models.avatar.AvatarPack

fun AvatarPack.ClassName.toAnalytic(): IAvatarsEventsTracker.AvatarClassName {
    // As an expression over an enum with no else branch, this when must stay exhaustive, so a new
    // ClassName value won't compile until mapped here.
    return when (this) {
        AvatarPack.ClassName.WOMAN -> IAvatarsEventsTracker.AvatarClassName.WOMAN
        AvatarPack.ClassName.MAN -> IAvatarsEventsTracker.AvatarClassName.MAN
        AvatarPack.ClassName.PERSON -> IAvatarsEventsTracker.AvatarClassName.PERSON
        AvatarPack.ClassName.CAT -> IAvatarsEventsTracker.AvatarClassName.CAT
        AvatarPack.ClassName.DOG -> IAvatarsEventsTracker.AvatarClassName.DOG
    }
}
