/*
 * Gives a string its own type, so it can't be mixed with other strings.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class CompleteImageUrl(val value: String)
