package org.cyridex.aiart.presentation.features.avatars.dialogs.problems

import org.cyridex.aiart.presentation.uikit.util.ImageUi

/** The photo that was too small. */
data class ScreenStateUi(val imageUi: ImageUi)
