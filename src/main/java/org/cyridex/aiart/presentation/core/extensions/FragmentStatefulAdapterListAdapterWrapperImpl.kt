/*
 * Keeps a lazily built list adapter's saved states alive across view teardown and
 * saved-instance-state round trips. get builds the adapter from the last kept states, and
 * destroyWithSaveState takes a fresh snapshot before dropping the adapter so the next get rebuilds
 * from it. onSaveState writes the states into a Bundle under prefixed keys. onStateRestored reads
 * those keys back, strips the prefix and passes the map to any adapter that is already live.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

internal class FragmentStatefulAdapterListAdapterWrapperImpl<T>(
    private val adapterFactory: (Map<String, Parcelable?>) -> T,
) : FragmentStatefulAdapterListAdapterWrapper<T> where T : ListAdapter<*, *>, T : StatefulAdapter {

    /**
     * Backup filled by destroyWithSaveState or onStateRestored and handed to the factory on the
     * next get.
     */
    private var adapterStates: Map<String, Parcelable?> = emptyMap()
    private var adapter: T? = null

    override fun onSaveState(
        outState: Bundle,
        recyclerView: RecyclerView?,
    ) {
        // takeIf turns an empty map into null, so an adapter with no states does not hide a
        // non-empty backup.
        val statesFromAdapter = adapter?.saveStates(recyclerView)?.takeIf { it.isNotEmpty() }
        val statesFromBackup = adapterStates.takeIf { it.isNotEmpty() }

        // Falls back to the last kept states when the adapter has none
        (statesFromAdapter ?: statesFromBackup)?.forEach { (key, value) ->
            outState.putParcelable("$KEY_PREFIX$key", value)
        }
    }

    override fun onStateRestored(savedState: Bundle?) {
        savedState ?: return

        // Keeps only prefixed keys, so "StatefulAdapter_row1" ends up as key "row1" and other
        // Bundle entries are ignored.
        adapterStates = savedState.keySet()
            .filter { it.startsWith(KEY_PREFIX) }
            .associateWith {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        savedState.getParcelable(it, Parcelable::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        savedState.getParcelable<Parcelable?>(it)
                    }
                } catch (e: Exception) {
                    // An entry that fails to read keeps its key with a null value instead of
                    // aborting the whole restore.
                    e.printStackTrace()
                    null
                }
            }
            .mapKeys { it.key.removePrefix(KEY_PREFIX) }

        adapter?.restoreStates(adapterStates)
    }

    override fun destroyWithSaveState() {
        adapterStates = adapter?.saveStates() ?: emptyMap()
        adapter = null
    }

    override fun get(): T {
        // A cached adapter is returned as is, so restored states reach it only through
        // restoreStates above.
        return adapter ?: adapterFactory(adapterStates).also { adapter = it }
    }

    companion object {
        private const val KEY_PREFIX = "StatefulAdapter_"
    }
}
