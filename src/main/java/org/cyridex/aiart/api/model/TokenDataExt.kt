/*
 * Treats a token as expired from its expiration instant onward, inclusive.
 */
package org.cyridex.aiart.api.model

import java.time.Instant

fun TokenData.isExpired(): Boolean = !expiration.isAfter(Instant.now())
