/*
 * Message kinds stored by their string value, which toString returns and fromString maps back.
 */
package org.cyridex.aiart.database.model

enum class MessageTypeDb(val value: String) {
    TEXT("TEXT"),
    TEXT_RICH("TEXT_RICH"),
    ERROR("ERROR"),
    ERROR_WITH_ACTION("ERROR_WITH_ACTION"),
    GENERATION_REQUEST("GENERATION_REQUEST"),
    GENERATION_PROGRESS("GENERATION_PROGRESS"),
    GENERATION_RESULT("GENERATION_RESULT"),
    GENERATION_RESULT_IN_PROGRESS("GENERATION_RESULT_IN_PROGRESS")
    ;

    override fun toString(): String = value

    companion object {
        /**
         * Builds a value-to-entry map on each call, and an unknown string gives null rather than
         * an exception like valueOf.
         */
        fun fromString(value: String): MessageTypeDb? = entries.associateBy(MessageTypeDb::value)[value]
    }
}
