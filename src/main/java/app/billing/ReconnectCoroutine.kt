/*
 * A file-private suspend extension on BillingController that only forwards to connect().
 */
package app.billing

private suspend fun BillingController.reconnectCoroutine() = connect()
