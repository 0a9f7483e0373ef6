/*
 * Resolves the screen's view model through Koin on each invoke, storing it in the view model store
 * of whatever owner the producer returns at that moment.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class ImageRemoveObjectsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ImageRemoveObjectsViewModel {
    override fun invoke(): ImageRemoveObjectsViewModel {
        val storeOwner = ownerProducer()
        val modelStore = storeOwner.viewModelStore
        // Caller-supplied extras take precedence; without an extras producer the fragment's
        // default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // The null key leaves the store key to Koin's default, while the fragment's Koin scope,
        // the qualifier and the optional parameters select which definition builds the model.
        val model = resolveViewModel(
            ImageRemoveObjectsViewModel::class,
            modelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters,
        )
        return model
    }
}
