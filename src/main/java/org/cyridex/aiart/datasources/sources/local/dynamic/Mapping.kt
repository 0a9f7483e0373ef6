package org.cyridex.aiart.datasources.sources.local.dynamic

import org.cyridex.aiart.api.response.dynamic.CommonTextLang
import org.cyridex.aiart.models.Lang

/**
 * The text in the given lang; English where that lang has none.
 */
fun CommonTextLang.toDomain(lang: Lang): String {
    val text = when (lang) {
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
    return text ?: en
}
