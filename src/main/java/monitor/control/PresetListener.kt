/*
 * Preset callbacks. Adding a preset reports its Boolean outcome through callback instead of
 * returning it.
 */
package monitor.control

/**
 * 预置位设置监听
 */
interface PresetListener {
    /**
     * 添加预置位
     */
    fun onAddPreset(index: Int, presetId: Int, callback: Function1<in Boolean, Unit>)


    fun onDeletePreset(index: Int, paramArray: IntArray)
}
