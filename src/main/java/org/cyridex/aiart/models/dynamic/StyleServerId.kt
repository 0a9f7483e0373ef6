/*
 * Wraps a style id string; companion factories build three fixed ids, one of which has a matching
 * check.
 */
package org.cyridex.aiart.models.dynamic

@JvmInline
value class StyleServerId(val value: String) {
    /**
     * Compares ignoring case, so "sdxl 1.0" matches but "SDXL L" does not.
     */
    val isSdxl1: Boolean get() = value.equals(STYLE_ID_SDXL, ignoreCase = true)

    companion object {
        private const val STYLE_ID_BABY = "Baby"
        private const val STYLE_ID_SDXL = "SDXL 1.0"
        private const val STYLE_ID_SDXL_LITE = "SDXL L"

        fun baby(): StyleServerId = StyleServerId(STYLE_ID_BABY)
        fun sdxl(): StyleServerId = StyleServerId(STYLE_ID_SDXL)
        fun sdxlLite(): StyleServerId = StyleServerId(STYLE_ID_SDXL_LITE)
    }
}
