/*
 * Helpers for Android views, independent of each other and sharing no state. They drive a
 * ViewPager2 page change with a ValueAnimator through fake drags and preview neighbouring pages.
 * Others throttle clicks and calls, show or hide the keyboard through window insets, load HTML
 * into a WebView, and test a touch against a view's bounds.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions.views

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebView
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.extensions.toCharSequence
import org.cyridex.aiart.presentation.uikit.util.recycler.decorators.HorizontalMarginItemDecoration

@SuppressLint("Recycle")
fun ViewPager2.setCurrentItemCustom(
    item: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pagePxWidth: Int = width
) {
    // Total drag in pixels: going from page 1 to page 3 with 1080px pages gives 2160, and the
    // value is negative when moving back.
    val pxToDrag = (item - currentItem) * pagePxWidth
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    // The animator reports absolute progress, but fakeDragBy takes increments, so only the change
    // since the previous frame is passed on.
    var previousValue = 0

    fun onCustomScrollUpdate(it: ValueAnimator) {
        val currentValue = it.animatedValue as Int
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        // Negated because fakeDragBy moves toward the next page for negative offsets, so a
        // positive delta advances.
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }

    animator.addUpdateListener(::onCustomScrollUpdate)

    animator.addListener(object : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
            // The fake drag must begin before the first update reaches fakeDragBy.
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {
            // Ignore
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })
    animator.setInterpolator(interpolator)
    animator.setDuration(duration)
    animator.start()
}

fun <T> debounce(
    delayMillis: Long = 300L,
    scope: CoroutineScope,
    action: (T) -> Unit,
    onFinishDelay: () -> Unit,
): (T) -> Unit {
    var debounceJob: Job? = null
    // The first call runs the action at once and starts the delay. Calls made while that job is
    // active are dropped, not queued. After delayMillis, onFinishDelay runs and the next call is
    // accepted again.
    return { param: T ->
        if (debounceJob == null) {
            debounceJob = scope.launch {
                action(param)
                delay(delayMillis)
                onFinishDelay()
                debounceJob = null
            }
        }
    }
}

fun ViewPager2.setPreviewBothSide(
    @DimenRes nextItemVisibleSize: Int,
    @DimenRes currentItemHorizontalMargin: Int,
) {
    // Keeps one page laid out on each side, so the neighbours exist to be shown.
    offscreenPageLimit = 1
    val nexItemDimen = resources.getDimension(nextItemVisibleSize)
    val itemMargin = resources.getDimension(currentItemHorizontalMargin)
    // Each page is shifted by the peek width plus the margin, times its position, so pages at ±1
    // slide inward by that amount and show at the edges.
    val pageMarginPx = nexItemDimen + itemMargin
    setPageTransformer { page, position ->
        // move the page left or right by its position
        page.translationX = -pageMarginPx * position
    }


    val itemDecoration = HorizontalMarginItemDecoration(context, currentItemHorizontalMargin)
    addItemDecoration(itemDecoration)
}

fun View.setSafeOnClickListener(
    defaultInterval: Int = 1000,
    onSafeClick: (View) -> Unit,
) {
    val safeClickListener = SafeClickListener(defaultInterval) {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}


fun View.hideKeyboard() {
    val inputMethodManager =
        ViewCompat.getWindowInsetsController(this)
    inputMethodManager?.hide(WindowInsetsCompat.Type.ime())
    clearFocus()
}

fun View.showKeyboard() {
    this.run {
        requestFocus()
        // Showing is posted so it runs after the focus request above, and focus is requested again
        // at that point.
        post {
            ViewCompat.getWindowInsetsController(this)?.show(WindowInsetsCompat.Type.ime())
            requestFocus()
        }
    }
}

fun WebView.setText(textUi: TextUi) {
    // Loads the resolved text as HTML in UTF-8, with empty base and history URLs.
    loadDataWithBaseURL(
        "",
        textUi.toCharSequence(context).toString(),
        "text/html",
        "UTF-8",
        ""
    )
}

@SuppressLint("ResourceType")
fun EditText.setTextColorStateRes(@ColorRes colorInt: Int) {
    setTextColor(ResourcesCompat.getColor(resources, colorInt, null))
}

fun checkTouchView(view: View, event: MotionEvent): Boolean {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    val left = location[0]
    val top = location[1]
    val viewRect = Rect(left, top, left + view.width, top + view.height)
    // Returns true when the touch point lies outside the view's rectangle in window coordinates;
    // the event's x and y are compared against that rectangle as they are.
    return !viewRect.contains(event.x.roundToInt(), event.y.roundToInt())
}

fun ViewGroup.enableLayoutAnimationChanges() {
    // set default if not already set
    if (layoutTransition == null) {
        layoutTransition = LayoutTransition()
    }
}
