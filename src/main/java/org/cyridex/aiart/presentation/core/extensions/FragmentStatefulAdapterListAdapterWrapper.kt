/*
 * Declares how a fragment gets, saves, restores and discards a stateful RecyclerView adapter
 * across view recreation.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

interface FragmentStatefulAdapterListAdapterWrapper<T> where T : RecyclerView.Adapter<*>, T : StatefulAdapter {

    fun get(): T

    fun destroyWithSaveState()

    fun onSaveState(outState: Bundle, recyclerView: RecyclerView?)

    fun onStateRestored(savedState: Bundle?)
}
