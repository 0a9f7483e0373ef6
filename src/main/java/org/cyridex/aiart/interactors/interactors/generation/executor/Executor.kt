/*
 * Both job kinds run on the same scope. A thread-safe counter tracks concurrent jobs and can be
 * read from any thread, and a single Mutex makes enqueued jobs run strictly one at a time.
 */
package org.cyridex.aiart.interactors.interactors.generation.executor

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs jobs on [scope]: concurrent jobs side by side (counted while they run), enqueued jobs one
 * after another in the order they came.
 */
class Executor(private val scope: CoroutineScope) {

    private val concurrentJobCount = AtomicInteger(0)
    private val queue = Mutex()

    val nowExecuteConcurrentJobCount: Int
        get() = concurrentJobCount.get()

    fun <T> jobInConcurrent(block: suspend () -> T): Job {
        // The count rises before launch, so it includes a job that has not started yet.
        concurrentJobCount.incrementAndGet()
        return scope.launch {
            try {
                block()
            } finally {
                // Runs in finally, so the count also drops when the block throws or is cancelled.
                concurrentJobCount.decrementAndGet()
            }
        }
    }

    fun jobInEnqueue(block: suspend () -> Unit): Job =
        scope.launch { queue.withLock { block() } }
}
