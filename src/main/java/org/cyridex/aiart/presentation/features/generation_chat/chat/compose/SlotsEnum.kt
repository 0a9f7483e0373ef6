/*
 * Lists named slot keys, and Main is the only entry.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

internal enum class SlotsEnum {
    Main,
}
