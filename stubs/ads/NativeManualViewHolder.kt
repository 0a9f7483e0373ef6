// Stand-in for the in-house ads wrapper's native ad holder (ad service): one plain "Ad" view, loaded at once.
package ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NativeManualViewHolder(context: Context) {

    val nativeAdView: StateFlow<View?> = MutableStateFlow(
        TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            minHeight = 200
            setBackgroundColor(Color.LTGRAY)
        }
    )
}
