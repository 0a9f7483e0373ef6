/*
 * Property delegate for pay-video UI state that refreshes the banner UI once the stored value
 * changes.
 */
package org.cyridex.aiart.presentation.features.banners

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.cyridex.aiart.presentation.features.banners.model.PayVideoUi

/**
 * The initial value must be non-null, but later assignments may set null.
 */
private class DynamicBannerViewModelPayVideoUiObservable(
    initialValue: PayVideoUi,
    private val viewModel: DynamicBannerViewModel,
) : ObservableProperty<PayVideoUi?>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: PayVideoUi?,
        newValue: PayVideoUi?,
    ) {
        // The comparison goes through PayVideoUi's equals, so an equal new instance causes no
        // refresh, while switching to or from null does.
        if (oldValue != newValue) {
            viewModel.updateBannerUi()
        }
    }
}
