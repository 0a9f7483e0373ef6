/*
 * Lists the cohorts for limited events: UNKNOWN, UNLIMITED and LIMITED.
 */
package org.cyridex.aiart.models

enum class LimitedEventsCohort {
    UNKNOWN, UNLIMITED, LIMITED
}
