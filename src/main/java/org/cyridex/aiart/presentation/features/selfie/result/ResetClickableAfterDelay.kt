/*
 * Waits the given milliseconds, then makes buttons clickable again and clears the stored delay
 * job.
 */
package org.cyridex.aiart.presentation.features.selfie.result

suspend fun SelfieResultViewModel.resetClickableAfterDelay(delay: Long) {
    kotlinx.coroutines.delay(delay)
    isSomeBtnClickable.set(true)
    this.delayJob = null
}
