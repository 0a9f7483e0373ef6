/*
 * Lists twelve languages, each paired with a two-letter code in value; serialization writes the
 * constant name, not value.
 */
package org.cyridex.aiart.api.model

import kotlinx.serialization.Serializable

@Serializable
enum class LangData(val value: String) {
    EN("en"),
    DE("de"),
    ES("es"),
    PT("pt"),
    FR("fr"),
    JA("ja"),
    IT("it"),
    KO("ko"),
    HI("hi"),
    TH("th"),
    TR("tr"),
    AR("ar");
}
