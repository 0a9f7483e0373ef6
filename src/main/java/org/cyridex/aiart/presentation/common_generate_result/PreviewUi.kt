package org.cyridex.aiart.presentation.common_generate_result

import org.cyridex.aiart.presentation.uikit.util.ImageUi

/** One thumbnail in the row under a result pager. */
data class PreviewUi(
    val id: String,
    val image: ImageUi,
    val fakeStatus: FakeStatus,
    val selected: Boolean,
)
