package org.cyridex.aiart.presentation.features.avatars

import K3.i_2

import v3.G_2

/**
 * Defaults to null, so a reader of this local gets no loader unless a provider sets one.
 */
val LocalAvatarExamplesImageLoader = G_2.H<i_2?> { null }
