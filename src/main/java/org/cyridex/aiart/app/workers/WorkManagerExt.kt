/*
 * Adds a builder extension that sets the request's network requirement and returns the builder for
 * chaining.
 */
package org.cyridex.aiart.app.workers

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

fun OneTimeWorkRequest.Builder.setNetworkConstraints(
  connectedRequired: Boolean = true,
): OneTimeWorkRequest.Builder {
  // Builds a fresh Constraints holding only the network type, so it replaces any constraints set
  // on this builder before.
  return setConstraints(
    Constraints.Builder()
      .setRequiredNetworkType(
        if (connectedRequired) {
          // With the default true, the work waits until a connected network is available.
          NetworkType.CONNECTED
        } else {
          NetworkType.NOT_REQUIRED
        },
      )
      .build()
  )
}
