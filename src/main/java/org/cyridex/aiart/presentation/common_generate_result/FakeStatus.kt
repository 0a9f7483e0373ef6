/*
 * UNKNOWN is the status a GeneratedImageUi takes when none is given.
 */
package org.cyridex.aiart.presentation.common_generate_result

/** How a result image that is not ready or not shown as is gets drawn. */
enum class FakeStatus {
    LOCKED,
    RETRY,
    IN_PROGRESS,
    IS_BLUR,
    UNKNOWN,
}
