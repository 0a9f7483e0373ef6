/*
 * Day or night display mode, plus a value for unsupported cases.
 */
package org.cyridex.aiart.models

enum class DayNightMode {
    DAY,
    NIGHT,

    UNSUPPORTED,
}
