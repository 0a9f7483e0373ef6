/*
 * Boolean property delegate that asks the view model to rebuild the banner UI after an assignment
 * that changes the value.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

private class DynamicBannerViewModelBooleanObservable2(
    initialValue: Boolean,
    private val viewModel: DynamicBannerViewModel,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ) {
        // Assigning the same value again, such as true over true, skips the rebuild.
        if (oldValue != newValue) {
            viewModel.updateBannerUi()
        }
    }
}
