/*
 * A no-op callback object; invoking it does nothing and returns Unit.
 */
package org.cyridex.aiart.presentation.features.inspire.item.item_feed

private object PromptsPreviewLambda1 : () -> Unit {
    override fun invoke() {}
}
