/*
 * A tag pack with texts in every Lang; both getters pick the matching TextLang field.
 */
package org.cyridex.aiart.models

data class TagPack(
    val id: String,
    val previewPath: String,
    val title: TextLang,
    val prompt: TextLang,
) {
    fun getTitle(lang: Lang): String = title.byLang(lang)

    fun getPromptByLang(lang: Lang): String = prompt.byLang(lang)

    /**
     * The when has no else branch, so adding a Lang entry stops compiling until a matching branch
     * is added here.
     */
    private fun TextLang.byLang(lang: Lang): String = when (lang) {
        Lang.EN -> en
        Lang.DE -> de
        Lang.ES -> es
        Lang.PT -> pt
        Lang.FR -> fr
        Lang.JA -> ja
        Lang.IT -> it
        Lang.KO -> ko
        Lang.HI -> hi
        Lang.TH -> th
        Lang.TR -> tr
        Lang.AR -> ar
    }
}
