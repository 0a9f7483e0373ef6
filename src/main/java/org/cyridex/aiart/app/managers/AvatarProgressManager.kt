/*
 * Holds the avatar photo upload progress as one (uploaded, max) pair in a StateFlow; writers reset
 * it, set the total or push a new count, and observers read the read-only view.
 */
package org.cyridex.aiart.app.managers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.interactors.managers.IAvatarProgressManager

/** Keeps (uploaded, max) of the current avatar photo upload. */
class AvatarProgressManager : IAvatarProgressManager {

    private val _progress = MutableStateFlow(0 to 0)
    override val progress: StateFlow<Pair<Int, Int>> = _progress.asStateFlow()

    override fun resetProgress() {
        _progress.value = 0 to 0
    }

    override fun setMaxProgress(max: Int) {
        _progress.value = _progress.value.first to max
    }

    /**
     * The arguments arrive as (max, progress) but are stored as (progress, max), so
     * updateProgress(10, 3) publishes 3 to 10.
     */
    override fun updateProgress(max: Int, progress: Int) {
        _progress.value = progress to max
    }
}
