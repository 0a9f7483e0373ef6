/*
 * A string-backed id type for an example pack, kept apart from other strings.
 */
package org.cyridex.aiart.models.avatar

@JvmInline
value class ExamplePackId(val value: String)
