/*
 * Provides delegates that hold a RecyclerView adapter only for the lifetime of a fragment's view.
 * listAdapter builds the adapter on first read and watches the view lifecycle. At ON_DESTROY it
 * clears the adapter, so the next view gets a fresh one from adapterFactory.
 * listStatefulAdapterWrapper passes a factory that receives saved state to the wrapper
 * implementation.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T : RecyclerView.Adapter<*>> Fragment.listAdapter(adapterFactory: () -> T): ReadOnlyProperty<Fragment, T> {

    class ListAdapterDelegate : LifecycleEventObserver, ReadOnlyProperty<Fragment, T> {
        private var adapter: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            // viewLifecycleOwner belongs to the receiver Fragment, not to thisRef. Reading it
            // while no view exists throws IllegalStateException.
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                throw IllegalAccessException("Can't access adapter in view Destroyed state")
            }
            return adapter ?: run {
                // The observer is added only when an adapter is created, so each adapter instance
                // has exactly one observer.
                viewLifecycleOwner.lifecycle.addObserver(this)
                adapterFactory().also { adapter = it }
            }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                viewLifecycleOwner.lifecycle.removeObserver(this)
                adapter = null
            }
        }

    }

    return ListAdapterDelegate()
}

fun <T> listStatefulAdapterWrapper(
    adapterFactory: (Map<String, Parcelable?>) -> T
): FragmentStatefulAdapterListAdapterWrapper<T>
        where T : ListAdapter<*, *>, T : StatefulAdapter {
    return FragmentStatefulAdapterListAdapterWrapperImpl(adapterFactory)
}
