/*
 * Wraps a CfgScale int so it cannot be mixed up with other ints.
 */
package org.cyridex.aiart.models.generation

@JvmInline
value class CfgScale(val value: Int)
