/*
 * Enumerates platforms, each carrying a distinct integer value from 1 to 5.
 */
package com.raltara.kmp.accountMgr2.entities

enum class Platform(val value: Int) {
    YOSEE(1),
    DOPHIGO_V_PLUGIN(2),
    HONER_PLUGIN(3),
    REOQOO(4),
    DOPHIGO_G_PLUGIN(5);
}
