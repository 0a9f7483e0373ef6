/*
 * A FrameLayout that creates its back button in code and lets callers attach a no-argument click
 * handler to it.
 */
package org.cyridex.aiart.presentation.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import org.cyridex.aiart.presentation.uikit.R

/** Top bar of the view-based screens: a back button. */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val btnBack = ImageView(context).apply { setImageResource(R.drawable.ic_back_default) }.also { addView(it) }

    fun setBtnBackClickListener(listener: () -> Unit) {
        // Each call replaces the previous handler; the clicked View is not passed on.
        btnBack.setOnClickListener { listener() }
    }
}
