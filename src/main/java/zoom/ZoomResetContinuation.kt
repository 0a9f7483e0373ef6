/*
 * Suspend entry point that hands the work straight to the state's reset.
 */
package zoom

import zoomstate.ZoomState

internal suspend fun zoomReset(state: ZoomState) {
    state.reset()
}
