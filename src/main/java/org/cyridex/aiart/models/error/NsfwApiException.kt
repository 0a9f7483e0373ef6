/*
 * Carries no message or cause; callers tell it apart by type alone.
 */
package org.cyridex.aiart.models.error

class NsfwApiException : Exception()
