/*
 * Checks that debounce runs the first call at once, drops calls inside the 100 ms window, calls
 * onFinishDelay when the window ends and accepts the next call after it.
 */
package org.cyridex.aiart.presentation.uikit

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.cyridex.aiart.presentation.uikit.util.extensions.views.debounce
import org.junit.Assert.assertEquals
import org.junit.Test

class DebounceTest {

    @Test
    fun firstCallRunsAndLaterOnesWaitForTheDelay() = runBlocking {
        val calls = mutableListOf<Int>()
        var finished = 0
        val onClick = debounce<Int>(delayMillis = 100L, scope = this, action = { calls += it }, onFinishDelay = { finished++ })

        onClick(1)
        // Made within the 100 ms window opened by the first call, so it is dropped: calls stays
        // [1].
        onClick(2)
        // yield gives coroutines launched in this scope a turn before calls is checked.
        yield()
        assertEquals(listOf(1), calls)

        delay(200L)
        onClick(3)
        yield()
        assertEquals(listOf(1, 3), calls)
        // Trace: the window closes about 100 ms into the 200 ms delay, so onFinishDelay has run
        // exactly once, and call 3 starts a new window.
        assertEquals(1, finished)
        delay(200L)
    }
}
