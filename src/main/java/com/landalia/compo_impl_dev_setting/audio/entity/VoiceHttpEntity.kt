/*
 * Holds a list of voice resources: the reported total count and the entries, which stay null until
 * filled.
 */
package com.landalia.compo_impl_dev_setting.audio.entity

import com.landalia.lib_json_kit.IJsonEntity
import java.util.ArrayList

class VoiceHttpEntity : IJsonEntity {

    var total: Int = 0
    var urls: ArrayList<VoiceInfoEntity>? = null

    override fun toString(): String {
        return "VoiceHttpEntity(total=$total, urls=$urls)"
    }
}
