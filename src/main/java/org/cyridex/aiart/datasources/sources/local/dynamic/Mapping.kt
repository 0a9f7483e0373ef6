package org.cyridex.aiart.datasources.sources.local.dynamic

import org.cyridex.aiart.api.response.dynamic.CommonTextLang
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.TextLang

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

/**
 * Languages without a text of their own take the English one.
 */
fun CommonTextLang.toDomain(): TextLang = TextLang(
    en = en,
    de = de ?: en,
    es = es ?: en,
    pt = pt ?: en,
    fr = fr ?: en,
    ja = ja ?: en,
    it = it ?: en,
    ko = ko ?: en,
    hi = hi ?: en,
    th = th ?: en,
    tr = tr ?: en,
    ar = ar ?: en,
)
