/*
 * Holds retry settings that are validated on construction. Each retry run gets its own
 * StateRetryPolicy built from them through toStateRetryPolicy.
 */
package org.cyridex.aiart.app.utils

open class RetryPolicy(
    val maxRetryCount: Int = 5,
    val baseDelay: Long = 500,
) {
    /**
     * check throws IllegalStateException, so a policy with zero retries or a negative delay fails
     * when it is created.
     */
    init {
        check(maxRetryCount > 0) {
            "maxRetryCount have to be greater than 0, actual: $maxRetryCount"
        }
        check(baseDelay >= 0) {
            "baseDelay have to be greater or equal 0, actual: $baseDelay"
        }
    }

    /**
     * Copy constructor that delegates to the primary one, so the init checks run again on the
     * copied values.
     */
    constructor(base: RetryPolicy) : this(
        maxRetryCount = base.maxRetryCount,
        baseDelay = base.baseDelay,
    )

    fun toStateRetryPolicy() = StateRetryPolicy(base = this)
}
