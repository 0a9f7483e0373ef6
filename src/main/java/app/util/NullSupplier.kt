package app.util

import kotlin.jvm.internal.Lambda

/**
 * A function of no arguments that always returns `null`.
 */
@Suppress("Unused")
class NullSupplier(arity: Int) : Lambda<Any?>(arity), () -> Any? {

    /**
     * Returns null whatever the call site, so one shared instance can serve wherever a
     * null-producing supplier is needed.
     */
    override fun invoke(): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullSupplier(0)
    }
}
