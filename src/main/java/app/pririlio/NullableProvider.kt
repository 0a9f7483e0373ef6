/*
 * A no-argument function that returns null in mode 0 and ProviderDefaults.defaultValue in any
 * other mode. The companion holds one shared instance for each of the two modes.
 */
package app.pririlio

import kotlin.jvm.internal.Lambda

class NullableProvider(
    private val mode: Int
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> null
            else -> ProviderDefaults.defaultValue
        }
    }
    companion object {
        val nullMode = NullableProvider(mode = 0)
        val defaultMode = NullableProvider(mode = 1)
    }
}
