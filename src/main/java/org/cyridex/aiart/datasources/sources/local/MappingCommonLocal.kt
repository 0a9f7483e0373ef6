/*
 * Converts between the database and domain language types. LangDb and Lang map one to one by
 * matching constant, and TextLangDb and TextLang copy the same twelve per-language fields across,
 * keeping stored and domain text in step.
 */
package org.cyridex.aiart.datasources.sources.local

import org.cyridex.aiart.database.model.LangDb
import org.cyridex.aiart.database.model.dynamic_style.TextLangDb
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.TextLang

internal fun LangDb.toDomain(): Lang {
    // The when is exhaustive with no else branch, so a constant added to LangDb will not compile
    // here until it is mapped.
    return when (this) {
        LangDb.EN -> Lang.EN
        LangDb.DE -> Lang.DE
        LangDb.ES -> Lang.ES
        LangDb.PT -> Lang.PT
        LangDb.FR -> Lang.FR
        LangDb.JA -> Lang.JA
        LangDb.IT -> Lang.IT
        LangDb.KO -> Lang.KO
        LangDb.HI -> Lang.HI
        LangDb.TH -> Lang.TH
        LangDb.TR -> Lang.TR
        LangDb.AR -> Lang.AR
    }
}

internal fun TextLangDb.toDomain(): TextLang {
    // Fields are passed by name, so their order does not matter, but a field added to TextLangDb
    // without a default must also be passed here.
    return TextLang(
        en = this.en, de = this.de, es = this.es, pt = this.pt, fr = this.fr, ja = this.ja,
        it = this.it, ko = this.ko, hi = this.hi, th = this.th, tr = this.tr, ar = this.ar,
    )
}

internal fun Lang.toData(): LangDb {
    return when (this) {
        Lang.EN -> LangDb.EN
        Lang.DE -> LangDb.DE
        Lang.ES -> LangDb.ES
        Lang.PT -> LangDb.PT
        Lang.FR -> LangDb.FR
        Lang.JA -> LangDb.JA
        Lang.IT -> LangDb.IT
        Lang.KO -> LangDb.KO
        Lang.HI -> LangDb.HI
        Lang.TH -> LangDb.TH
        Lang.TR -> LangDb.TR
        Lang.AR -> LangDb.AR
    }
}

internal fun TextLang.toDb(): TextLangDb {
    return TextLangDb(
        en = this.en, de = this.de, es = this.es, pt = this.pt, fr = this.fr, ja = this.ja,
        it = this.it, ko = this.ko, hi = this.hi, th = this.th, tr = this.tr, ar = this.ar,
    )
}
