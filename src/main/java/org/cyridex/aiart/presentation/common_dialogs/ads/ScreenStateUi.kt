/*
 * Resource ids for the remove-ads dialog; the annotations let lint flag a wrong resource type.
 */
package org.cyridex.aiart.presentation.common_dialogs.ads

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ScreenStateUi(
    @DrawableRes val imageResId: Int,
    @StringRes val titleStrId: Int,
    @StringRes val descStrId: Int,
    @StringRes val btnRemoveAdsStrId: Int,
    @StringRes val btnWatchAdStrId: Int,
)
