package org.cyridex.aiart.interactors.interactors.avatars

import org.cyridex.aiart.models.avatar.AvatarPackWithCompleteImage

/**
 * Orders packs from the newest timestamp to the oldest.
 */
internal class PacksByTimestampDescendingComparator : Comparator<AvatarPackWithCompleteImage> {

    override fun compare(first: AvatarPackWithCompleteImage, second: AvatarPackWithCompleteImage): Int {
        // Arguments are swapped to sort descending, so timestamp 200 comes before 100; equal
        // timestamps compare as 0.
        return compareValues(second.avatarPack.timestamp, first.avatarPack.timestamp)
    }
}
