/*
 * Carries the extra attributes of a voice resource. Name, alias, duration, format and num are
 * exchanged as JSON, while checked, playStatus, playUrl and saveFileName hold local selection and
 * playback state.
 */
package com.landalia.compo_impl_dev_setting.audio.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.Expose as ExposeField

class VoiceInfoExtendEntity : IJsonEntity {

    @ExposeField(deserialize = false, serialize = false)
    var checked: Boolean = false

    @ExposeField(deserialize = false, serialize = false)
    var playStatus = 0

    @ExposeField(deserialize = false, serialize = false)
    var playUrl: String? = null

    @ExposeField
    var duration = 0f

    @ExposeField
    var name: String? = null

    @ExposeField(deserialize = false, serialize = false)
    var saveFileName: String? = null

    /**
     * Because the class has a no-arg constructor, the defaults "amr" and 99 remain when the JSON
     * omits these keys.
     */
    @ExposeField
    var audioFormat = "amr"

    @ExposeField
    var num = 99

    @ExposeField
    var alias: String? = null

    override fun toString(): String {
        return "VoiceInfoExtendEntity(checked=$checked, playStatus=$playStatus, playUrl=$playUrl, duration=$duration, name=$name, saveFileName=$saveFileName, audioFormat='$audioFormat', num=$num, alias=$alias)"
    }
}
