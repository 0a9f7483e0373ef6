/*
 * Runs a suspending task once, then repeats it after each policy delay while it reports failure
 * and the per-call retry state allows another attempt.
 */
package org.cyridex.aiart.app.utils

import kotlinx.coroutines.delay

suspend fun asyncRetry(
    retryPolicy: RetryPolicy = RetryPolicy(),
    task: suspend () -> Boolean,
) {
    val policy = retryPolicy.toStateRetryPolicy()
    var isSuccess = safeExecute(task)
    while (!isSuccess && policy.retry()) {
        delay(policy.getDelay())
        isSuccess = safeExecute(task)
    }
}

/**
 * An exception thrown by the task counts as a failed attempt, so it is retried rather than
 * propagated.
 */
private suspend fun safeExecute(task: suspend () -> Boolean): Boolean =
    runCatching {
        task()
    }.getOrElse { false }
