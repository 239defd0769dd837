/*
 * Maps supported languages to fixed integer codes for lookup.
 */
package com.prinodex.kmpbase.common.entity

enum class LanguageCode(val code: Int) {
    EN(1),
    CN(2),
    TH(3),
    VI(4),
    DE(5),
    KO(6),
    FR(7),
    PT(8),
    IT(9),
    RU(10),
    JA(11),
    ES(12),
    PL(13),
    TR(14),
    FA(15),
    ID(16),
    MS(17),
    CS(18),
    SK(19),
    NL(20),
    TC(21),
    GR(22);

    companion object {
        /**
         * Linear search over entries; an unknown code such as 0 or 23 returns null.
         */
        fun fromCode(code: Int): LanguageCode? {
            return entries.firstOrNull { it.code == code }
        }
    }
}
