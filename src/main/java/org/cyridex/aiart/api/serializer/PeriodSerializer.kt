/*
 * Converts java.time.Period to and from its ISO-8601 text form, such as P1Y2M3D, as a plain string
 * value.
 */
package org.cyridex.aiart.api.serializer

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.Period

class PeriodSerializer : KSerializer<Period> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Period", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Period {
        // Unparseable text throws DateTimeParseException, which is not caught here. Weeks are
        // folded into days, so P2W reads as 14 days and is written back as P14D.
        return Period.parse(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Period) {
        encoder.encodeString(value.toString())
    }
}
