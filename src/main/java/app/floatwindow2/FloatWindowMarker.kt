package app.floatwindow2

/**
 * 浮窗标记接口
 */
interface FloatWindowMarker
