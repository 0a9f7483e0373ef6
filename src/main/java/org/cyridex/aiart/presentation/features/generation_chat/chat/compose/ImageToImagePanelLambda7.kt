/*
 * Takes a String and discards it; any text, empty included, changes nothing.
 */
package org.cyridex.aiart.presentation.features.generation_chat.chat.compose

internal object ImageToImagePanelLambda7 : Function1<String, Unit> {
    override fun invoke(text: String) {}
}
