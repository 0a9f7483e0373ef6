/*
 * Turns RecyclerView scroll callbacks into lambdas. Starting a drag runs the scroll-changed
 * action. Any scroll event that leaves the last adapter item visible runs the end action, so it
 * can fire repeatedly.
 */
package org.cyridex.aiart.presentation.uikit.support

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onScrollEndAction: () -> Unit,
    private val onScrollChangedAction: () -> Unit = {}
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                onScrollChangedAction()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // This is the last item's index; with no adapter or no items it is -1, equal to
        // NO_POSITION, so the end action also runs.
        val countOfItems = (recyclerView.adapter?.itemCount ?: 0) - 1
        if (lastVisibleItemPosition == countOfItems) {
            onScrollEndAction()
        }
    }
}
