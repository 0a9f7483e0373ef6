/*
 * Decodes with the standard list serializer for the element type and then drops null elements.
 * Encoding writes the list unchanged. Reusing the delegate's descriptor makes the format see an
 * ordinary list.
 */
package org.cyridex.aiart.api.serializer.base

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class NonNullListSerializer<T>(
    serializer: KSerializer<T>
) : KSerializer<List<T>> {

    private val delegateSerializer = ListSerializer(serializer)
    override val descriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<T> {
        val list = decoder.decodeSerializableValue(delegateSerializer)
        // With a nullable element serializer, [a, null, b] decodes to [a, b].
        return list.filterNotNull()
    }

    override fun serialize(encoder: Encoder, value: List<T>) {
        encoder.encodeSerializableValue(delegateSerializer, value)
    }
}
