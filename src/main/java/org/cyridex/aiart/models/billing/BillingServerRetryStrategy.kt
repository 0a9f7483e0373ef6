/*
 * Enumerates three outcomes, retry, success and failure, for callers to branch on.
 */
package org.cyridex.aiart.models.billing

enum class BillingServerRetryStrategy {
    RETRY,
    SUCCESS,
    FAILURE,
}
