package org.cyridex.aiart.api.utils.annotation

/**
 * A service method with this annotation is sent without the authorization header.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuthorization
