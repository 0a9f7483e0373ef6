/*
 * Wraps a serializer so that any exception while decoding prints a stack trace and yields null
 * instead of propagating.
 */
package org.cyridex.aiart.api.serializer.base

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class SafeSerializer<T>(private val serializer: KSerializer<T>) : KSerializer<T?> {

    override val descriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): T? {
        return try {
            decoder.decodeSerializableValue(serializer)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun serialize(encoder: Encoder, value: T?) {
        // A null value returns before any encoder call, so nothing is written for it.
        value ?: return
        encoder.encodeSerializableValue(serializer, value)
    }
}
