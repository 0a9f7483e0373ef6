/*
 * Builds a fixed list of six promo groups, each pairing a numeric id with four bundled drawables
 * wrapped as ImageUi, for display as promo tiles.
 */
package org.cyridex.aiart.presentation.features.avatars

import org.cyridex.aiart.presentation.uikit.util.toImageUi

/**
 * Returns a new list on every call, with ids 1 to 6 in insertion order, so a group's index equals
 * its id minus one.
 */
fun buildPromoGroupsUi(): List<PromoGroupUi> {
    // buildList returns a read-only List, and the order of the add calls is the order callers see.
    return buildList {
        add(
            PromoGroupUi(
                id = 1,
                image1 = R.drawable.img_group_1_1.toImageUi(),
                image2 = R.drawable.img_group_1_2.toImageUi(),
                image3 = R.drawable.img_group_1_3.toImageUi(),
                image4 = R.drawable.img_group_1_4.toImageUi(),
            )
        )
        add(
            PromoGroupUi(
                id = 2,
                image1 = R.drawable.img_group_2_1.toImageUi(),
                image2 = R.drawable.img_group_2_2.toImageUi(),
                image3 = R.drawable.img_group_2_3.toImageUi(),
                image4 = R.drawable.img_group_2_4.toImageUi(),
            )
        )
        add(
            PromoGroupUi(
                id = 3,
                image1 = R.drawable.img_group_3_1.toImageUi(),
                image2 = R.drawable.img_group_3_2.toImageUi(),
                image3 = R.drawable.img_group_3_3.toImageUi(),
                image4 = R.drawable.img_group_3_4.toImageUi(),
            )
        )
        // Group 4 takes the cat drawable set instead of the numbered naming, but its id still
        // follows the sequence.
        add(
            PromoGroupUi(
                id = 4,
                image1 = R.drawable.img_group_cat_1.toImageUi(),
                image2 = R.drawable.img_group_cat_2.toImageUi(),
                image3 = R.drawable.img_group_cat_3.toImageUi(),
                image4 = R.drawable.img_group_cat_4.toImageUi(),
            )
        )
        // Group 5 likewise uses the dog drawable set.
        add(
            PromoGroupUi(
                id = 5,
                image1 = R.drawable.img_group_dog_1.toImageUi(),
                image2 = R.drawable.img_group_dog_2.toImageUi(),
                image3 = R.drawable.img_group_dog_3.toImageUi(),
                image4 = R.drawable.img_group_dog_4.toImageUi(),
            )
        )
        // Last group, id 6. Adding a group needs the next id and four drawables.
        add(
            PromoGroupUi(
                id = 6,
                image1 = R.drawable.img_group_6_1.toImageUi(),
                image2 = R.drawable.img_group_6_2.toImageUi(),
                image3 = R.drawable.img_group_6_3.toImageUi(),
                image4 = R.drawable.img_group_6_4.toImageUi(),
            )
        )
    }
}
