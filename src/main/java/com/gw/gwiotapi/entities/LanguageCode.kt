package com.gw.gwiotapi.entities

/**
 * apiValue is not the ordinal: ZH_HANT takes 21 and sits among lower values.
 */
enum class LanguageCode(val apiValue: Int) {
    EN(1), // English
    ZH_HANS(2), // Chinese - Simplified
    ZH_HANT(21), // Chinese - Traditional
    TH(3), // Thai
    VI(4), // Vietnamese
    DE(5), // German
    KO(6), // Korean
    FR(7), // French
    PT(8), // Portuguese
    IT(9), // Italian
    RU(10), // Russian
    JA(11), // Japanese
    ES(12), // Spanish
    PL(13), // Polish
    TR(14), //  Turkish
    FA(15), // Persian
    ID(16), // Indonesian
    MS(17), // Malay
    CS(18), // Czech
    SK(19), // Slovakian
    NL(20), // Dutch
    GR(22) // Greek
    ;

    /**
     * The Chinese variants carry a script subtag and GR gives "el". Every other entry is its
     * lowercased name, e.g. PT gives "pt".
     */
    val isoCode
        get() = when (this) {
            ZH_HANS -> "zh-Hans"
            ZH_HANT -> "zh-Hant"
            GR -> "el"
            else -> name.lowercase()
        }
}
