/*
 * Converts Dates to and from millisecond-precision UTC timestamps that end in a literal Z, using
 * one formatter for both directions.
 */
package org.cyridex.aiart.api.serializer

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ServerDateSerializer : KSerializer<Date> {

    companion object {

        /**
         * The Z is quoted, so it is matched and written as a literal character rather than read as
         * a zone. The zone comes from the formatter's UTC setting instead.
         */
        private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    }

    /**
     * The formatter uses UTC and the device's default locale, and SimpleDateFormat is not
     * thread-safe; this instance is shared by every call.
     */
    private val dateFormat = SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ServerDate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        return try {
            // Text that does not match the pattern, such as a timestamp without milliseconds,
            // makes parse throw. The catch then returns the current time without logging anything.
            dateFormat.parse(decoder.decodeString())!!
        } catch (e: Exception) {
            Date()
        }
    }

    override fun serialize(encoder: Encoder, value: Date) {
        encoder.encodeString(dateFormat.format(value))
    }
}
