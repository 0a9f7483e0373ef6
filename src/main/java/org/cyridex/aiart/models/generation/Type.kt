/*
 * Enumerates three generation categories: general, selfie and baby maker.
 */
package org.cyridex.aiart.models.generation

enum class Type {
    GENERATION,
    SELFIE,
    BABY_MAKER,
}
