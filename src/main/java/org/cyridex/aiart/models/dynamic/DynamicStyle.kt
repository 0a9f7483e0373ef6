/*
 * Describes a displayable style with its folder, preview, title, access state and supported aspect
 * ratios.
 */
package org.cyridex.aiart.models.dynamic

data class DynamicStyle(
    val serverId: StyleServerId,
    val folderId: String,
    val previewPath: String,
    val title: String,
    val available: Available,
    val aspectRatios: List<DynamicStyleAspectRatio>?,
    val isShowAsPrem: Boolean = true,
) {

    enum class Available {
        PREM,
        LOCKED,
        UNLOCKED,
        NOT_PREM
    }

    /**
     * PREM and LOCKED count as premium; UNLOCKED and NOT_PREM do not.
     */
    val isPrem: Boolean
        get() = when (available) {
            Available.PREM -> true
            Available.LOCKED -> true
            Available.UNLOCKED -> false
            Available.NOT_PREM -> false
        }

}
