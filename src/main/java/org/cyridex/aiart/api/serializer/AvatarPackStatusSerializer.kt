/*
 * Decodes a pack status through the enum's generated serializer. When that throws, it prints the
 * stack trace and returns FAILED, so the whole response is not lost. Encoding delegates the same
 * way, with no fallback.
 */
package org.cyridex.aiart.api.serializer

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.cyridex.aiart.api.response.avatars.PackStatusResponse

class AvatarPackStatusSerializer : KSerializer<PackStatusResponse.AvatarPackStatus> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AvatarPackStatusSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): PackStatusResponse.AvatarPackStatus {
        // An unknown status name or a wrong token type throws in the delegate and ends up in the
        // catch, so this field does not abort decoding of the enclosing object.
        return try {
            decoder.decodeSerializableValue(PackStatusResponse.AvatarPackStatus.serializer())
        } catch (e: Exception) {
            e.printStackTrace()
            PackStatusResponse.AvatarPackStatus.FAILED
        }
    }

    override fun serialize(encoder: Encoder, value: PackStatusResponse.AvatarPackStatus) {
        encoder.encodeSerializableValue(PackStatusResponse.AvatarPackStatus.serializer(), value)
    }
}
