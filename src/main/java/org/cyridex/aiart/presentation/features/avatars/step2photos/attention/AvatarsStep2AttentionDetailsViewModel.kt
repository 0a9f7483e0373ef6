/*
 * Supplies the fixed content of the photo attention screen as a state flow that never changes,
 * because no mutable reference to it is kept.
 */
package org.cyridex.aiart.presentation.features.avatars.step2photos.attention

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.cyridex.aiart.presentation.core.BaseViewModel
import org.cyridex.aiart.presentation.features.avatars.R
import org.cyridex.aiart.presentation.features.avatars.step2photos.AdditionDetailsContent
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/** What makes a good photo for the avatars: the face, the objects around it and the light. */
class AvatarsStep2AttentionDetailsViewModel(
    @Suppress("unused") private val args: AvatarsStep2AttentionDetailsArgs,
) : BaseViewModel() {

    /**
     * The first description is passed as a raw string resource while the other two are TextUi, and
     * the third hint shows the same face image as the first.
     */
    val additionDetailsContent: StateFlow<AdditionDetailsContent> = MutableStateFlow(
        AdditionDetailsContent(
            title1 = R.string.avatar_step_2_attention_title_1.toTextUi(),
            desc1 = R.string.avatar_step_2_attention_desc_1,
            desc1Image = R.drawable.img_face,
            title2 = R.string.avatar_step_2_attention_title_2.toTextUi(),
            desc2 = R.string.avatar_step_2_attention_desc_2.toTextUi(),
            desc2Image = R.drawable.img_object,
            title3 = R.string.avatar_step_2_attention_title_3.toTextUi(),
            desc3 = R.string.avatar_step_2_attention_desc_3.toTextUi(),
            desc3Image = R.drawable.img_face,
        ),
    ).asStateFlow()
}
