/*
 * Keeps the vertical scroll offset of the view with id nestedScrollView across view destruction
 * and state saving: onDestroyView caches the offset, onSaveInstanceState stores the live or cached
 * value, and onViewStateRestored reapplies it shortly after restore.
 */
package org.cyridex.aiart.presentation.core.delegate

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.core.R

class NestedScrollViewDelegate {
    companion object {
        private const val KEY_SCROLL_POSITION: String = "nested_scroll_y"
    }

    private var scrollPosition: Int = 0

    private var nestedScrollView: NestedScrollView? = null

    private fun restoreNestedScrollStateWithDelay(
        viewLifecycleOwner: LifecycleOwner,
        scrollY: Int,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The offset is applied 50 ms later, to whatever view is bound at that moment.
            delay(50)
            nestedScrollView?.scrollY = scrollY
        }
    }

    fun onDestroyView() {
        // Cached so that onSaveInstanceState still has a value once the view is gone.
        scrollPosition = nestedScrollView?.scrollY ?: 0
        nestedScrollView = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        // A cached 0 counts as nothing to save, so the key is left out of the bundle.
        val scroll = nestedScrollView?.scrollY ?: scrollPosition.takeIf { it != 0 }
        scroll?.let {
            outState.putInt(KEY_SCROLL_POSITION, it)
        }
    }

    fun onViewStateRestored(
        viewLifecycleOwner: LifecycleOwner,
        savedInstanceState: Bundle?,
    ) {
        savedInstanceState ?: return

        if (savedInstanceState.containsKey(KEY_SCROLL_POSITION)) {
            val savedScrollY = savedInstanceState.getInt(KEY_SCROLL_POSITION)
            restoreNestedScrollStateWithDelay(viewLifecycleOwner, savedScrollY)
        }
    }

    fun setupDelegate(view: View) {
        // Call this before the other methods; a layout without that id leaves the view null.
        nestedScrollView = view.findViewById(R.id.nestedScrollView)
    }
}
