/*
 * Wraps a prompt list that may itself be null or empty.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicStylePrompts(val prompts: List<String>?)
