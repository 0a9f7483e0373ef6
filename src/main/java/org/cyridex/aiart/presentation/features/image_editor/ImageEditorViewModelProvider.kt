/*
 * Resolves the editor's view model through Koin in the given owner's store, so an instance already
 * held there is reused and a new one is created otherwise.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ImageEditorViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<ImageEditorViewModel> {
    override fun invoke(): ImageEditorViewModel {
        // The owner is produced anew on every call.
        val viewModelStore = ownerProducer.invoke().viewModelStore
        // Caller-supplied creation extras win; without them, the fragment's default extras are
        // used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Dependencies resolve from the fragment's Koin scope, with the optional qualifier and
        // parameters passed through.
        return resolveViewModel(
            vmClass = ImageEditorViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters,
        )
    }
}
