/*
 * Wraps a tag pack id; the factory and the check share one constant.
 */
package org.cyridex.aiart.models.dynamic

@JvmInline
value class TagPackId(val value: String) {
    /**
     * Ignores case, so TagPackId("SFW").isSfw is true.
     */
    val isSfw: Boolean get() = value.equals(TAG_PACK_ID_SFW, ignoreCase = true)

    companion object {
        private const val TAG_PACK_ID_SFW = "sfw"

        fun sfw(): TagPackId = TagPackId(TAG_PACK_ID_SFW)
    }
}
