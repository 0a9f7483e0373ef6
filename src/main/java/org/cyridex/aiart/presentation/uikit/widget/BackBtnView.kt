/*
 * An image view that sets itself up when constructed: back arrow drawable, localized content
 * description for accessibility, and clickable. Layouts therefore need no extra attributes for it.
 */
package org.cyridex.aiart.presentation.uikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import org.cyridex.aiart.presentation.uikit.R

/** The toolbar's back button: the back arrow that takes taps. */
class BackBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(R.drawable.ic_back_default)
        contentDescription = context.getString(R.string.back)
        isClickable = true
    }
}
