/*
 * Returns one fixed string on every call, unlike the sibling key objects.
 */
package org.cyridex.aiart.presentation.features.main

internal object NativeAdKey : () -> String {
    override fun invoke(): String {
        return "NATIVE_AD_KEY"
    }
}
