/*
 * Declares read access to stored account settings, such as the free-video URL and length, playback
 * event days and recent credentials. It also declares one write, which records when the traffic
 * view was shown.
 */
package com.landalia.compo_api_account.api.sp

import app.componentlocator.LifecycleMountable

interface AccountRaltaraSPApi : LifecycleMountable {

    val freeVideoUrl: String

    fun getFreeVideoSecond(oemKey: String?): Int

    fun getSDPlaybackEventDays(): Int

    fun saveShowUsingTrafficViewTime(time: Long)

    /**
     * Read-only from here; the only write this interface exposes is saveShowUsingTrafficViewTime.
     */
    val todayHaveShowUsingTrafficView: Boolean

    val recentName: String

    val recentPwd: String

}
