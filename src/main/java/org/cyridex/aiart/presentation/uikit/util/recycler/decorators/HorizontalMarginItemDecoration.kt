/*
 * Item decoration that gives every item a fixed left and right inset, read once from a dimension
 * resource.
 */
package org.cyridex.aiart.presentation.uikit.util.recycler.decorators

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the same horizontal margin on both sides.
 */
class HorizontalMarginItemDecoration(
    context: Context,
    @DimenRes horizontalMarginInDp: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * getDimension returns pixels for the current density and toInt truncates them; two
     * neighbouring items end up two margins apart.
     */
    private val horizontalMarginInPx: Int = context.resources.getDimension(horizontalMarginInDp).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginInPx
        outRect.left = horizontalMarginInPx
    }
}
