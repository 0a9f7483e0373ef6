/*
 * Debounces events: the companion's get returns a private implementation that remembers when it
 * last let an event through.
 */
package org.cyridex.aiart.presentation.uikit.util

/**
 * Lets one event through and drops the ones that follow within the debounce time.
 */
interface MultipleEventsCutter {
    fun processEvent(event: () -> Unit)

    companion object
}

fun MultipleEventsCutter.Companion.get(debounceTime: Long): MultipleEventsCutter =
    MultipleEventsCutterImpl(debounceTime)

private class MultipleEventsCutterImpl(private val debounceTime: Long) : MultipleEventsCutter {
    private var lastEventTimeMs: Long? = null

    override fun processEvent(event: () -> Unit) {
        val now = System.currentTimeMillis()
        val last = lastEventTimeMs
        // The window runs from the last event that ran, not from the last attempt, so with
        // debounceTime 500, calls at 0, 300 and 600 ms run the first and the third.
        if (last == null || now - last >= debounceTime) {
            lastEventTimeMs = now
            event.invoke()
        }
    }
}
