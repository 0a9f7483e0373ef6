/*
 * Maps each language one to one between the domain Lang enum and the API LangData enum. Both
 * mappings are exhaustive when expressions, so adding a constant to either enum breaks compilation
 * until its case is added here. Converting a value out and back gives the same language.
 */
package org.cyridex.aiart.datasources.sources.remote

import org.cyridex.aiart.api.model.LangData
import org.cyridex.aiart.models.Lang

fun Lang.toData() = when (this) {
    Lang.EN -> LangData.EN
    Lang.DE -> LangData.DE
    Lang.ES -> LangData.ES
    Lang.PT -> LangData.PT
    Lang.FR -> LangData.FR
    Lang.JA -> LangData.JA
    Lang.IT -> LangData.IT
    Lang.KO -> LangData.KO
    Lang.HI -> LangData.HI
    Lang.TH -> LangData.TH
    Lang.TR -> LangData.TR
    Lang.AR -> LangData.AR
}

fun LangData.toDomain() = when (this) {
    LangData.EN -> Lang.EN
    LangData.DE -> Lang.DE
    LangData.ES -> Lang.ES
    LangData.PT -> Lang.PT
    LangData.FR -> Lang.FR
    LangData.JA -> Lang.JA
    LangData.IT -> Lang.IT
    LangData.KO -> Lang.KO
    LangData.HI -> Lang.HI
    LangData.TH -> Lang.TH
    LangData.TR -> Lang.TR
    LangData.AR -> Lang.AR
}
