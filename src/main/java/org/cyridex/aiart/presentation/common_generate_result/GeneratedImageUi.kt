/*
 * Holds one result page's data; unless the caller says otherwise, a page has status UNKNOWN and is
 * unlocked.
 */
package org.cyridex.aiart.presentation.common_generate_result

import org.cyridex.aiart.presentation.uikit.util.ImageUi
import org.cyridex.aiart.presentation.uikit.util.TextUi

/** One page of a result pager. */
data class GeneratedImageUi(
    val id: String,
    val name: String,
    val image: ImageUi,
    val isLike: Boolean,
    val isVisibleWatermark: Boolean,
    val fakeStatus: FakeStatus = FakeStatus.UNKNOWN,
    val locked: Locked = Locked.No,
) {
    /**
     * Yes carries the text shown over a locked image; No carries nothing.
     */
    sealed interface Locked {
        data class Yes(val description: TextUi) : Locked

        data object No : Locked
    }
}
