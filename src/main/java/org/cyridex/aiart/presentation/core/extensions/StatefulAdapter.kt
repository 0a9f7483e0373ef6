/*
 * Lets an adapter save its row states to a map keyed by string and later restore them from that
 * map.
 */
package org.cyridex.aiart.presentation.core.extensions

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

/** An adapter that hands out and takes back the saved states of its rows, by key. */
interface StatefulAdapter {
    fun saveStates(recyclerView: RecyclerView? = null): Map<String, Parcelable?>

    fun restoreStates(states: Map<String, Parcelable?>)
}
