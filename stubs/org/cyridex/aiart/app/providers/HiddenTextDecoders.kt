// Stand-ins for the app's hidden-link decoders, which are not part of the code: they decode nothing and hand back empty text.
package org.cyridex.aiart.app.providers

object TextDecoder {
    fun decode(data: ShortArray, offset: Int, length: Int, key: Int): String = ""
}

object LinkDecoder {
    fun decode(data: ShortArray, offset: Int, length: Int, key: Int): String = ""

    fun tiktokLink(): String = ""
}

object ResourceDecoder {
    fun decode(data: ShortArray, offset: Int, length: Int, key: Int): String = ""
}
