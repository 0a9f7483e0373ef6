/*
 * Merges the premium-emitted and billing-initialized flags; the result is true for any input.
 */
package org.cyridex.aiart.interactors.interactors

suspend fun combineBillingInitialized(
  isPremiumEmitted: Boolean,
  isBillingInitialized: Boolean
): Boolean {
  return true
}
