/*
 * Keeps the avatar progress as a StateFlow of two Ints, which can be reset, given a maximum, or
 * updated with both a maximum and a current value.
 */
package org.cyridex.aiart.interactors.managers

import kotlinx.coroutines.flow.StateFlow

/** Upload progress of the avatar photos, shared by the upload and the screens that show it. */
interface IAvatarProgressManager {
    val progress: StateFlow<Pair<Int, Int>>

    fun resetProgress()

    fun setMaxProgress(max: Int)

    fun updateProgress(max: Int, progress: Int)
}
