package org.cyridex.aiart.presentation.uikit.compose.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.TextUnit

/**
 * Represents the status of a suggested list of font sizes.
 */
enum class SuggestedFontSizesStatus {

    /**
     * The list is in correct order and valid.
     */
    VALID,

    /**
     * The list is empty, contains sizes not in sp, or is not sorted.
     */
    INVALID,

    /**
     * The status of the list is unknown.
     */
    UNKNOWN,
    ;

    companion object {

        /**
         * Checks validity of sorted list of sizes.
         * @see SuggestedFontSizesStatus for more information about statuses.
         */
        val List<TextUnit>.suggestedFontSizesStatus: SuggestedFontSizesStatus
            get() = when {
                // Checked first, so an empty list is INVALID. UNKNOWN is never returned by this
                // getter.
                isEmpty() -> INVALID

                any { !it.isSp } -> INVALID

                // Requires ascending order, and equal sizes still pass because sortedBy is stable.
                // [12.sp, 16.sp, 14.sp] is INVALID.
                sortedBy { it.value } != this -> INVALID

                else -> VALID
            }

        /**
         * Remembers the @see SuggestedFontSizesStatus computed from the wrapped list.
         */
        val ImmutableWrapper<List<TextUnit>>.rememberSuggestedFontSizesStatus: SuggestedFontSizesStatus
            /**
             * Recomputed only when the wrapper key changes.
             */
            @Composable
            get() = remember(this) {
                value.suggestedFontSizesStatus
            }
    }
}
