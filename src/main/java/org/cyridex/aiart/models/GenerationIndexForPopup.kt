package org.cyridex.aiart.models

/** Generation numbers (from remote config) after which a popup is shown. */
data class GenerationIndexForPopup(val ints: List<Int>)
