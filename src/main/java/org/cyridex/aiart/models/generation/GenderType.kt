/*
 * Two gender choices; SelfieInfo picks the man or woman prompt by it.
 */
package org.cyridex.aiart.models.generation

enum class GenderType { WOMAN, MAN }
