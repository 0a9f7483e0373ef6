/*
 * Wraps a value so it can be read at most once: consume returns it on the first call and null
 * afterwards, and emitConsumableEvent emits such wrappers into a shared flow.
 */
package org.cyridex.aiart.html.banner.utils

import kotlinx.coroutines.flow.MutableSharedFlow

interface ConsumableEvent<T> {
    fun consume(): T?
}

private data class ConsumableEventImpl<T>(val data: T) : ConsumableEvent<T> {

    private var consumed: Boolean = false

    override fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            data
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConsumableEventImpl<*>

        if (data != other.data) return false
        // Equality counts the consumed flag, so consumed and unconsumed wrappers of equal data
        // differ.
        return consumed == other.consumed
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = 31 * result + consumed.hashCode()
        return result
    }
}

suspend fun <T> MutableSharedFlow<ConsumableEvent<T>>.emitConsumableEvent(value: T) {
    emit(ConsumableEventImpl(value))
}
