/*
 * Converts interactor category and example data into the UI models of the examples list. Each
 * category maps its examples in order through AvatarExampleData.toModelUi.
 */
package org.cyridex.aiart.presentation.features.avatars.examples

import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor.AvatarExampleData
import org.cyridex.aiart.interactors.interactors.avatars.IAvatarsExamplesInteractor.CategoryData
import org.cyridex.aiart.presentation.features.avatars.AvatarCategoryExampleUi
import org.cyridex.aiart.presentation.features.avatars.ExamplePackUi
import org.cyridex.aiart.presentation.uikit.util.toImageRemoteUi
import org.cyridex.aiart.presentation.uikit.util.toTextUi

internal fun CategoryData.toModelUi(): AvatarCategoryExampleUi {
    return AvatarCategoryExampleUi(
        id = id,
        title = title.toTextUi(),
        isPortrait = isPortrait,
        items = examples.map { it.toModelUi() },
    )
}

/**
 * isPortrait and isNew are always false, whatever the source data says. A count of exactly 5 is
 * shown as "5+45", while any other count, such as 12, is shown as the plain number "12".
 */
internal fun AvatarExampleData.toModelUi(): ExamplePackUi {
    return ExamplePackUi(
        id = id,
        name = title.toTextUi(),
        image = previewPath.toImageRemoteUi(),
        avatarsCount = if (avatarsCount == 5) "$avatarsCount+45".toTextUi() else avatarsCount.toString().toTextUi(),
        isPortrait = false,
        isNew = false,
    )
}
