/*
 * Two keys, DEFAULT and EXPLICIT_NULLS, for choosing a JSON converter factory.
 */
package org.cyridex.aiart.api.di

internal enum class JsonConverterFactoryType { DEFAULT, EXPLICIT_NULLS }
