/*
 * Open FpsListener that holds a Boolean report callback; its onFpsChange body is empty, so
 * subclasses add behaviour by overriding it.
 */
package app.player2

open class FpsStatsCollector(
    //视频卡顿上报回调
    private val onVideoKarTunReport: (Boolean) -> Unit
) : FpsListener {

    private val fpsValues = ArrayList<Float>()
    private val fpsSamples = ArrayList<Float>()

    override fun onFpsChange(
        actual: Float,
        expected: Float
    ) {
    }

    companion object {
    }
}
