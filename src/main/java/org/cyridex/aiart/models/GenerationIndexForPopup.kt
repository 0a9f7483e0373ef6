package org.cyridex.aiart.models

/** The generation numbers, from remote config, after which a popup is offered. */
data class GenerationIndexForPopup(val ints: List<Int>)
