/*
 * Reads a LangData value through its generated serializer. If decoding throws, it prints the stack
 * trace and falls back to EN. Encoding delegates with no fallback.
 */
package org.cyridex.aiart.api.serializer

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.cyridex.aiart.api.model.LangData

class LangDataSerializer : KSerializer<LangData> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LangDataSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LangData {
        return try {
            // An unrecognised value or an unexpected token throws here and lands in the catch, so
            // a bad language field does not abort decoding of the enclosing object.
            decoder.decodeSerializableValue(LangData.serializer())
        } catch (e: Exception) {
            e.printStackTrace()
            LangData.EN
        }
    }

    override fun serialize(encoder: Encoder, value: LangData) {
        encoder.encodeSerializableValue(LangData.serializer(), value)
    }
}
