/*
 * Language codes, each stored as its lowercase string value.
 */
package org.cyridex.aiart.database.model

enum class LangDb(val value: String) {
    EN("en"), DE("de"), ES("es"), PT("pt"), FR("fr"), JA("ja"), IT("it"), KO("ko"), HI("hi"), TH("th"), TR("tr"), AR("ar");

    companion object {
        /**
         * An exact, case-sensitive match: "de" gives DE, while "DE" or an unknown code gives null.
         */
        fun fromString(value: String): LangDb? = entries.firstOrNull { it.value == value }
    }
}
