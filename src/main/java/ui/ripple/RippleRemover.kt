/*
 * Plays the source, then removes the interaction from the owner's interactions whether playback
 * ends, fails or is cancelled.
 */
package ui.ripple

import androidx.compose.foundation.interaction.Interaction

class RippleRemover(
    private val source: RippleSource,
    private val owner: RippleOwner,
    private val interaction: Interaction,
) {
    suspend fun run() {
        try {
            source.play()
        } finally {
            owner.interactions.remove(interaction)
        }
    }
}
