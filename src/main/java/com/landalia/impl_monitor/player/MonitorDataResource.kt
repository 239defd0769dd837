/*
 * Carries the parameters of a monitor or playback session and supports Java serialization. The
 * custom rectangles are written by hand after the default fields, since RectF is not Serializable.
 */
package com.landalia.impl_monitor.player

import android.graphics.RectF
import com.landalia.api_monitor.constants.MonitorConstants
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class MonitorDataResource  : Serializable {
    var channelId = -1
    var deviceId = ""
    var password: Int = 0
    var monitorDefinition: Int = 10
    var playbackFileName: String = ""
    var playbackPos: Long = 0L
    /**
     * Transient so default serialization skips it; writeObject and readObject carry it as a count
     * plus four floats per rect.
     */
    @Transient
    var customRect: MutableList<RectF> = mutableListOf()
    var devLocalNetIp = 0
    var useAec: Boolean = false
    var devConfig = 0
    var viewMode = MonitorConstants.VideoViewMode.AUTO
    var fourGState = 0

    override fun toString(): String {
        return "MonitorDataResource(channelId=$channelId, deviceId='$deviceId', password=$password, monitorDefinition=$monitorDefinition, playbackFileName='$playbackFileName', playbackPos=$playbackPos, devLocalNetIp=$devLocalNetIp, useAec=$useAec, devConfig=$devConfig, viewMode=$viewMode, fourGState=$fourGState)"
    }

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        // The count comes first so readObject knows how many rects follow: two rects give the int
        // 2, then eight floats.
        out.writeInt(customRect.size)
        for (r in customRect) {
            out.writeFloat(r.left)
            out.writeFloat(r.top)
            out.writeFloat(r.right)
            out.writeFloat(r.bottom)
        }
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        val count = input.readInt()
        // Reassigned here because deserialization runs no field initializers, so this transient
        // field would otherwise be null. Arguments evaluate left to right, matching the write
        // order.
        customRect = MutableList(count) {
            RectF(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat())
        }
    }

}
