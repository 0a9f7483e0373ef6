package org.cyridex.aiart.presentation.features.settings

/**
 * Each entry carries the string resource of its display label; the enum is not tied to the domain
 * Lang type here.
 */
enum class LangUi(val textRes: Int) {
    EN(R.string.lang_locale_en),
    DE(R.string.lang_locale_de),
    ES(R.string.lang_locale_es),
    PT(R.string.lang_locale_pt),
    FR(R.string.lang_locale_fr),
    JA(R.string.lang_locale_ja),
    IT(R.string.lang_locale_it),
    KO(R.string.lang_locale_ko),
    HI(R.string.lang_locale_hi),
    TH(R.string.lang_locale_th),
    TR(R.string.lang_locale_tr),
    AR(R.string.lang_locale_ar)
}
