/*
 * Inline String wrapper for avatar style ids. isPoseControlled is an exact, case-sensitive match
 * with POSE_CONTROLLED.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class AvatarStyleId(val value: String) {
    /** The id a pose-controlled style stands under. */
    val isPoseControlled: Boolean get() = value == POSE_CONTROLLED

    companion object {
        const val POSE_CONTROLLED = "pose_controlled"
    }
}

fun String.toAvatarStyleId(): AvatarStyleId = AvatarStyleId(this)
