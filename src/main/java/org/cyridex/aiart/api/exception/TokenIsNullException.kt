/*
 * An IOException with a fixed message, used when an authorization token is missing.
 */
package org.cyridex.aiart.api.exception

import java.io.IOException

class TokenIsNullException : IOException("Authorization token is null")
