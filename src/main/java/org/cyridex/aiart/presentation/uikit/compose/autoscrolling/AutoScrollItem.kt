package org.cyridex.aiart.presentation.uikit.compose.autoscrolling

import org.cyridex.aiart.presentation.uikit.util.randomString

/** One entry of an auto-scrolling list; [id] keeps repeated items apart as list keys. */
internal data class AutoScrollItem<T>(
    val id: String = randomString(16),
    val data: T,
)
