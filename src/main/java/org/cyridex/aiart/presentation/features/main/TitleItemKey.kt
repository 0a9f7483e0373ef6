/*
 * Returns one fixed lowercase string on every call, unlike the sibling keys.
 */
package org.cyridex.aiart.presentation.features.main

internal object TitleItemKey : () -> String {
    override fun invoke(): String {
        return "title"
    }
}
