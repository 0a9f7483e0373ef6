/*
 * Two answers, TryFree and LoseIt, with no data attached.
 */
package org.cyridex.aiart.models

enum class WillBeGoneResults {
    TryFree,
    LoseIt,
}
