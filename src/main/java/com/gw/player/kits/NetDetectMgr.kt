/*
 * Forwards network-detection control calls to native code. Every call except init is ignored until
 * init has stored a config.
 */
package com.gw.player.kits

object NetDetectMgr {

    private var _config: DetectConfig? = null

    /**
     * Calling init again replaces the stored config and calls nInit again.
     */
    fun init(config: DetectConfig) {
        _config = config
        nInit(config.enable, config.interval, config.targetHost)
    }

    fun apply() {
        if(_config != null) {
            nApply()
        }
    }

    fun stop() {
        if(_config != null) {
            nStop()
        }
    }

    fun release() {
        if(_config != null) {
            nRelease()
        }
    }

    fun detectOnce(timeout: Long = 0L) {
        if(_config != null) {
            nDetectOnce(timeout)
        }
    }

    private external fun nInit(enable: Boolean, interval: Long, targetHost: Long)

    private external fun nApply()

    private external fun nStop()

    private external fun nRelease()

    private external fun nDetectOnce(timeout: Long)
}
