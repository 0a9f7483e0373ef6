/*
 * Wraps a step count Int; @JvmInline avoids boxing where possible.
 */
package org.cyridex.aiart.models.generation

@JvmInline
value class Steps(val value: Int)
