/*
 * Models two dialog variants as sealed, Serializable data: each supplies content string ids and
 * ids for its white and blue buttons, with defaults per variant, so callers can branch
 * exhaustively.
 */
package com.landalia.impl_cloud_quatemex.entities

import androidx.annotation.StringRes
import com.landalia.res_shared.R
import java.io.Serializable

sealed interface BreakEventDialogType:Serializable{
    @get:StringRes
    val content: IntArray

    @get:StringRes
    val whiteBtnResId: Int

    @get:StringRes
    val blueBtnResId: Int

    /**
     * Only this variant carries the isMaster and currentOpen flags, which have no defaults and
     * must always be passed.
     */
    data class EventClosedCloudRecord(
        override val content: IntArray = intArrayOf(R.string.Gj,R.string.Hj),
        override val whiteBtnResId: Int= R.string.r8,
        override val blueBtnResId:Int = R.string.Ij,
        val isMaster:Boolean,
        val currentOpen:Boolean,
    ):BreakEventDialogType

    data class EventOpenedCloudRecord(
        override val content: IntArray = intArrayOf(R.string.Jj,R.string.Hj,R.string.Lj),
        override val whiteBtnResId: Int= R.string.dp,
        override val blueBtnResId:Int = R.string.Ij,
    ):BreakEventDialogType
}
