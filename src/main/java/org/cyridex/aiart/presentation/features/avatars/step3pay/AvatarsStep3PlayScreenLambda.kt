/*
 * Exposes a composable lambda that renders one promo group through LazyListItem.
 */
package org.cyridex.aiart.presentation.features.avatars.step3pay

import androidx.compose.runtime.Composable
import org.cyridex.aiart.presentation.features.avatars.PromoGroupUi

val avatarsStep3PlayScreenLambda: @Composable (PromoGroupUi) -> Unit = { LazyListItem(it) }
