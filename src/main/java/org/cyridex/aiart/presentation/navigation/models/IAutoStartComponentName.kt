/*
 * Holds entries that name an activity by package and class, plus an optional fallback class and
 * intent action.
 */
package org.cyridex.aiart.presentation.navigation.models

interface IAutoStartComponentName {

    val entries: List<Entry>

    data class Entry(
        val packageName: String,
        val activityClass: String,
        val fallbackActivityClass: String? = null,
        val intentAction: String? = null
    )
}
