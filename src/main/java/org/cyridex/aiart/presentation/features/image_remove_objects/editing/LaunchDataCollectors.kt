/*
 * Starts three separate coroutines in the given scope, one per state stream, so each collect
 * suspends only its own coroutine.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ImageRemoveObjectsFragment.launchDataCollectors(scope: CoroutineScope) {
    scope.launch { collectScreenState() }
    scope.launch { collectBrushSize() }
    scope.launch { collectErrorState() }
}
