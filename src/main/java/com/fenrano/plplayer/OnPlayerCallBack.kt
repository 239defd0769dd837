/*
 * Callback contract with a view tag enum and one info method.
 */
package com.fenrano.plplayer

interface OnPlayerCallBack {
    enum class ViewTag {
        NORMAL_VIEW,
        SECOND_VIEW
    }

    fun onInfo(what: Int, extra: Int, timestamp: Long = 0L)

}
