/*
 * A file-private suspend extension that only forwards to onSuccessfulStartConnection() on
 * BillingController.
 */
package app.billing

private suspend fun BillingController.retryCoroutine() = onSuccessfulStartConnection()
