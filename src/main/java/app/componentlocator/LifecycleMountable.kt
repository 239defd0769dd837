/*
 * Mount and unmount callbacks with empty defaults, so an implementer can override either one or
 * neither.
 */
package app.componentlocator

interface LifecycleMountable {
    /**
     * 当组件挂载到界面时调用
     */
    fun onMount() {}

    /**
     * 当组件从界面卸载时调用
     */
    fun onUnmount() {}
}
