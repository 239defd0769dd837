/*
 * Maps a company ID to a company: the two known IDs resolve to singleton objects, and any other ID
 * resolves to OTHER.
 */
package com.prinodex.kmpbase.gwble.model

/**
 * 3190 and 3284 are the same values as RALTARA_COMPANY_ID (0x0C76) and REOQOO_COMPANY_ID (0x0CD4).
 */
sealed class BleCompany(val cid: Int) {
    object RALTARA : BleCompany(3190)

    object REOQOO : BleCompany(3284)

    class OTHER(cid: Int) : BleCompany(cid)

    override fun toString(): String = when (this) {
        is RALTARA -> "Raltara"
        is REOQOO -> "Reoqoo"
        is OTHER -> "Other(0x${cid.toString(16).uppercase()})"
    }

    companion object {
        /**
         * Unknown IDs get a new OTHER on each call, which lacks equals, so compare them by cid.
         */
        fun from(cid: Int): BleCompany = when (cid) {
            RALTARA.cid -> RALTARA
            REOQOO.cid -> REOQOO
            else -> OTHER(cid)
        }
    }
}
