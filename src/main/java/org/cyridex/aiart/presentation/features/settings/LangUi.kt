package org.cyridex.aiart.presentation.features.settings

/**
 * Each entry carries the key of its display label as a string; the enum is not tied to the domain
 * Lang type here.
 */
enum class LangUi(val textRes: String) {
    EN("lang_locale_en"),
    DE("lang_locale_de"),
    ES("lang_locale_es"),
    PT("lang_locale_pt"),
    FR("lang_locale_fr"),
    JA("lang_locale_ja"),
    IT("lang_locale_it"),
    KO("lang_locale_ko"),
    HI("lang_locale_hi"),
    TH("lang_locale_th"),
    TR("lang_locale_tr"),
    AR("lang_locale_ar")
}
