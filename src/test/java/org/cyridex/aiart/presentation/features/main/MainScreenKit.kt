/*
 * Test helpers shared by the job tests: a start that lands on the main fragment, and ways to reach
 * and tap the Compose content of the activity's window through its semantics trees. nodes()
 * collects every unmerged semantics node from each Compose root in the view hierarchy, and node,
 * click and tapAbove build on it. waitUntil is the one loop that advances the main looper and
 * Compose between checks, so every helper that waits goes through it.
 */
package org.cyridex.aiart.presentation.features.main

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import org.cyridex.aiart.app.R
import org.cyridex.aiart.presentation.features.banners.AppKit
import org.cyridex.aiart.repositories.api.IFirstLaunchRepository
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app started from its launcher on the main screen (onboarding done), and taps on the Compose nodes of its window. */
object MainScreenKit {

    /**
     * The onboarding flags are written through AppKit.io and the app is put online, both before
     * startApp.
     */
    fun startOnMainScreen(): FragmentActivity {
        AppKit.io {
            val firstLaunch = GlobalContext.get().get<IFirstLaunchRepository>()
            firstLaunch.markOnboardingAsCompleted()
            firstLaunch.setWelcomeAvatarsWasShown(true)
        }
        AppKit.online()
        val activity = AppKit.startApp()
        // Returns only once the main fragment is the current destination.
        waitUntil(activity) { nav(activity).currentDestination?.id == R.id.mainFragment }
        return activity
    }

    fun nav(activity: FragmentActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController

    /**
     * Joins a node's text parts with the default ", " separator; the result is null when the node
     * has no text, so text comparisons pass such nodes over.
     */
    val SemanticsNode.text get() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** The node itself or the nearest one around it that takes a tap. */
    fun SemanticsNode.clickable(): SemanticsNode = generateSequence(this) { it.parent }.first { SemanticsActions.OnClick in it.config }

    /**
     * Taps by invoking the OnClick semantics action directly, not through touch events; the !!
     * fails if that action has no lambda.
     */
    fun SemanticsNode.click() {
        clickable().config[SemanticsActions.OnClick].action!!.invoke()
    }

    fun nodes(activity: FragmentActivity): List<SemanticsNode> {
        // Depth-first with each parent before its children, so the list order follows the tree.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // In unmerged trees a label and its button stay separate nodes, which clickable() and
        // tapAbove rely on.
        return roots(activity).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun roots(activity: FragmentActivity): List<ViewRootForTest> {
        // Walks every view in the window; each Compose host is a ViewRootForTest, so a screen with
        // several Compose views gives several roots.
        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        return views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
    }

    fun node(activity: FragmentActivity, text: String): SemanticsNode {
        // Waits until the text is present, then looks it up again and returns its first
        // occurrence.
        waitUntil(activity) { nodes(activity).any { it.text == text } }
        return nodes(activity).first { it.text == text }
    }

    /** Taps the topmost tappable node drawn just above the [label] (a tile's or a panel button's, which the label is no part of). */
    fun tapAbove(activity: FragmentActivity, label: String) {
        // The point lies one label height above the label's top, at its horizontal centre; labels
        // with empty bounds are skipped, and of the tappable nodes containing the point the last
        // in tree order is taken as topmost. For example, a label from y 100 to 120 gives a point
        // at y 80.
        fun target() = nodes(activity).firstOrNull { it.text == label && !it.boundsInRoot.isEmpty }?.boundsInRoot?.let { Offset(it.center.x, it.top - it.height) }
            ?.let { point -> nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && it.boundsInRoot.contains(point) } }
        // target() is recomputed on each call, so the click acts on fresh nodes.
        waitUntil(activity) { target() != null }
        target()!!.click()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    fun waitUntil(activity: FragmentActivity, condition: () -> Boolean) {
        // The limit is 60 seconds; on timeout, the message names the current destination and every
        // text on screen.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out at ${nav(activity).currentDestination} showing ${nodes(activity).mapNotNull { it.text }}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Compose's state notifications and remeasures (lazy lists' and pagers' new items) wait on frames that Robolectric
            // does not always run, so they run here.
            Snapshot.sendApplyNotifications()
            // Runs each Compose root's pending measure and layout at once.
            roots(activity).forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
        }
    }

    /** A stroke across the middle of the drawing view. */
    fun paint(view: View) {
        // All events share one down time; the moves are stamped 10 ms after it and the up 20 ms
        // after it.
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        // Five points from 35% to 65% of the width; on a 400 px wide view they are 140, 180, 200,
        // 220 and 260.
        val xs = listOf(0.35f, 0.45f, 0.5f, 0.55f, 0.65f).map { it * view.width }
        // Events go straight to the view's dispatchTouchEvent with meta state 0, so no modifier
        // keys.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs.first(), y, 0))
        xs.drop(1).forEach { view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, it, y, 0)) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, xs.last(), y, 0))
    }

    /**
     * Breadth-first: each level holds the children of the level before, and the sequence ends at
     * the first empty level. It returns the first view of type T nearest the root and throws
     * NoSuchElementException if there is none.
     */
    inline fun <reified T : View> find(view: View): T =
        generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<T>().first()
}
