/*
 * Turns ViewPager2 page callbacks into two lambdas. One receives each newly selected page index.
 * The other runs when a drag starts and on every onPageScrolled call. onPageSelected stores the
 * selected index, and onPageScrolled compares it with the scrolled position.
 */
package org.cyridex.aiart.presentation.uikit.support

import androidx.viewpager2.widget.ViewPager2

class PageScrollListener(
    private val onCurrentPageChangedAction: (Int) -> Unit,
    private val onScrollChangedAction: () -> Unit = {}
) : ViewPager2.OnPageChangeCallback() {

    // The last selected page index, which stays 0 until onPageSelected first runs.
    private var currentPage = 0

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        when (state) {
            // 1 is the dragging state
            1 -> {
                onScrollChangedAction()
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Both branches run the same action, so the lambda fires on each scroll callback in either
        // direction.
        when {
            currentPage <= position -> {
                onScrollChangedAction()
            }
            else -> {
                onScrollChangedAction()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        onCurrentPageChangedAction.invoke(position)
    }
}
