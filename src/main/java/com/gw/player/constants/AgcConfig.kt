/*
 * Mutable settings for automatic gain control, with the mode given as an AudioAgcMode.
 */
package com.gw.player.constants

data class AgcConfig (
         var enable: Boolean =false,
         var targetLevelDbfs: Int =3,
         var  digitalCompressionGaindB : Int =15,
         var  limiterEnable :Boolean =true,
         var  mode: AudioAgcMode =AudioAgcMode.ADAPTIVE_DIGITAL
    )
