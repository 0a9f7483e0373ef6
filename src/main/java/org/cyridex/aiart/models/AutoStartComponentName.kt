/*
 * Describes one or more activity targets, each a package and activity class with an optional
 * fallback class and intent action.
 */
package org.cyridex.aiart.models

data class AutoStartComponentName(
    val entries: List<Entry>,
) {
    /**
     * This convenience constructor wraps a single Entry, so the list built this way has exactly
     * one element, and action is stored as intentAction.
     */
    constructor(
        packageName: String,
        activityClass: String,
        fallbackActivityClass: String? = null,
        action: String? = null,
    ) : this(
        entries = listOf(
            Entry(
                packageName = packageName,
                activityClass = activityClass,
                fallbackActivityClass = fallbackActivityClass,
                intentAction = action,
            )
        )
    )

    data class Entry(
        val packageName: String,
        val activityClass: String,
        val fallbackActivityClass: String? = null,
        val intentAction: String? = null,
    )
}
