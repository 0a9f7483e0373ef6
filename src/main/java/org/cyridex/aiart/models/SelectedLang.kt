/*
 * Either the device language, or a Lang the user chose.
 */
package org.cyridex.aiart.models

sealed class SelectedLang {
    data object Device: SelectedLang()
    data class User(val lang: Lang): SelectedLang()
}
