/*
 * Models which dialog is shown. Common states carry a string resource for their message, while
 * Processing and Complete tag in-progress and finished states. Saved and the UpScale objects can
 * therefore be matched by phase or by type, and Nothing has no text.
 */
package org.cyridex.aiart.presentation.uikit.dialogs.complete

import org.cyridex.aiart.presentation.uikit.R as AppResources

// Sealed hierarchy for managing dialogs
sealed interface Dialog {
    sealed interface Common : Dialog {
        val strRes: Int
    }

    sealed interface Processing

    sealed interface Complete

    data object Saved : Common, Complete {
        override val strRes = AppResources.string.common_ui_saved
    }

    data object Nothing : Dialog

    sealed interface UpScale : Common {
        data object Processing : UpScale, Dialog.Processing {
            override val strRes = AppResources.string.common_ui_processing
        }

        data object Complete : UpScale, Dialog.Complete {
            override val strRes = AppResources.string.common_ui_upscale_success
        }
    }
}
