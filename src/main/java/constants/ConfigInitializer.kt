package constants

import com.fenrevo.iotvideo.vas.VasMgr

/**
 * Configuration steps of the main-process start: the value-added-service HTTP proxy, which
 * VasMgr.getVasService needs before any VAS request.
 */
object ConfigInitializer {
    @JvmStatic
    fun initialize() {
        VasMgr.init()
    }
}
