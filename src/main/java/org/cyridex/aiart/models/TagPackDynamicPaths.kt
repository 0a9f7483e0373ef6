/*
 * Versioned paths, split into text and image tag packs.
 */
package org.cyridex.aiart.models

import org.cyridex.aiart.models.dynamic.DynamicPath

data class TagPackDynamicPaths(
    val textTagPacksPaths: List<DynamicPath>,
    val imageTagPacksPaths: List<DynamicPath>,
)
