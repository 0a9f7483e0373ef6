/*
 * Reads a PremiumType through its generated serializer. When that throws, it prints the stack
 * trace and returns FREE, so a bad or unknown value becomes the free type instead of failing the
 * response.
 */
package org.cyridex.aiart.api.serializer

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.cyridex.aiart.api.response.PremiumType

class PremiumTypeSerializer : KSerializer<PremiumType> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PremiumTypeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): PremiumType {
        return try {
            decoder.decodeSerializableValue(PremiumType.serializer())
        } catch (e: Exception) {
            e.printStackTrace()
            PremiumType.FREE
        }
    }

    override fun serialize(encoder: Encoder, value: PremiumType) {
        // Encoding has no fallback: the value is written exactly as the generated serializer
        // produces it.
        encoder.encodeSerializableValue(PremiumType.serializer(), value)
    }
}
