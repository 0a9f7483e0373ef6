/*
 * Lists, for each photo subject, the resources the step-two photos screen shows: two good and two
 * bad example drawables, three descriptions, and three titles with icons. The entries set only the
 * examples and descriptions, so PEOPLE and ANIMAL share the default titles and icons. The third
 * description is a TextWithLinks whose links list names the string to highlight.
 */
package org.cyridex.aiart.presentation.features.avatars.step2photos

import org.cyridex.aiart.presentation.features.avatars.R as AvatarsResourceIds
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

/**
 * The Int fields hold Android resource ids, not sizes or indexes. The TextUi fields wrap string
 * resource ids through toTextUi.
 */
enum class PhotosContent(
    val goodExampleVar1: Int,
    val goodExampleVar2: Int,
    val badExampleVar1: Int,
    val badExampleVar2: Int,
    val desc1: TextUi,
    val desc2: TextUi,
    val desc3: TextWithLinks,
    val title1: TextUi = AvatarsResourceIds.string.avatar_step_2_title_description_1.toTextUi(),
    val title2: TextUi = AvatarsResourceIds.string.avatar_step_2_title_description_2.toTextUi(),
    val title3: TextUi = AvatarsResourceIds.string.avatar_step_2_title_description_3.toTextUi(),
    val title1Icon: Int = AvatarsResourceIds.drawable.ic_emoji_check,
    val title2Icon: Int = AvatarsResourceIds.drawable.ic_emoji_cross,
    val title3Icon: Int = AvatarsResourceIds.drawable.ic_emoji_warning,
    ) {
    PEOPLE(
        goodExampleVar1 = AvatarsResourceIds.drawable.img_group_good_example_human_1,
        goodExampleVar2 = AvatarsResourceIds.drawable.img_group_good_example_human_2,
        badExampleVar1 = AvatarsResourceIds.drawable.img_group_bad_example_human_1,
        badExampleVar2 = AvatarsResourceIds.drawable.img_group_bad_example_human_2,
        desc1 = AvatarsResourceIds.string.avatar_step_2_description_1.toTextUi(),
        desc2 = AvatarsResourceIds.string.avatar_step_2_description_2.toTextUi(),
        desc3 = TextWithLinks(
            text = AvatarsResourceIds.string.avatar_step_2_description_3,
            links = listOf(AvatarsResourceIds.string.avatar_step_2_description_3_highlight),
        )
    ),
    /**
     * Has the same fields as PEOPLE, filled with animal example images and animal description
     * strings.
     */
    ANIMAL(
        goodExampleVar1 = AvatarsResourceIds.drawable.img_group_good_example_animal_1,
        goodExampleVar2 = AvatarsResourceIds.drawable.img_group_good_example_animal_2,
        badExampleVar1 = AvatarsResourceIds.drawable.img_group_bad_example_animal_1,
        badExampleVar2 = AvatarsResourceIds.drawable.img_group_bad_example_animal_2,
        desc1 = AvatarsResourceIds.string.avatar_step_2_animal_description_1.toTextUi(),
        desc2 = AvatarsResourceIds.string.avatar_step_2_animal_description_2.toTextUi(),
        desc3 = TextWithLinks(
            text = AvatarsResourceIds.string.avatar_step_2_animal_description_3,
            links = listOf(AvatarsResourceIds.string.avatar_step_2_animal_description_3_highlight),
        )
    ),
}
