/*
 * An audio render filter that passes each buffer to the Tencent AEC manager as the far-end
 * reference, then returns the default filter's result; init and release only defer.
 */
package com.landalia.iotvideo.player.intercom

import com.gw.player.render.AudioRenderConfig
import com.gw.player.render.IAudiFilter
import com.tencent.txtraevoip.AECManager

class RenderFilterWithIntercom : IAudiFilter {
    override fun onInit(config: AudioRenderConfig) {
        super.onInit(config)
    }

    override fun filter(avData: ByteArray): ByteArray {
        AECManager.getInstance().render(avData)
        return super.filter(avData)
    }

    override fun onRelease() {
        super.onRelease()
    }
}
