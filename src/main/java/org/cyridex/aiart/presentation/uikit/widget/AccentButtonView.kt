/*
 * A compat button view that can be inflated from XML through the JvmOverloads constructor;
 * setMainText replaces its text.
 */
package org.cyridex.aiart.presentation.uikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** Button of the view-based dialogs; the label is its main text. */
class AccentButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    fun setMainText(text: CharSequence) {
        setText(text)
    }
}
