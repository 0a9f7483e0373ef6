/*
 * A no-op callback object; calling it has no effect and returns Unit.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

private object PromptsPreviewLambda2 : () -> Unit {
    override fun invoke() {}
}
