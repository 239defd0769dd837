package com.prinodex.kmpbase.di

/**
 * The DI holder.
 *
 * 提供全局 DI 入口。这个持有者只管理容器，不自己解析 module。
 *
 * Declaring factories receive DiResolver instead of touching the holder.
 * DiContainer 内部用锁保护 definitions 和 singletons。
 */
object PrinodexDi {
    private var instance: DiContainer? = null

    /**
     * Returns the current container; throws if the holder has not been started.
     */
    val container: DiContainer
        get() = checkNotNull(instance) { "PrinodexDi has not been started" }

    /**
     * Whether a container is currently held.
     */
    val isStarted: Boolean
        get() = instance != null

    /** start 用给定 modules 创建新容器，替换当前容器。 */
    fun start(modules: List<DiModule>) {
        // The old container is dropped, along with its singletons and any modules loaded after
        // start.
        instance = DiContainer(modules)
    }

    /** stop 丢弃当前容器；再次 start 前无法解析。 */
    fun stop() {
        // After this, container and every delegate below throw until start runs again.
        instance = null
    }

    /** 代理到当前容器，不在 PrinodexDi 中重复维护装载规则。 */
    fun loadModule(module: DiModule) {
        // Throws through the container getter when not started.
        container.loadModule(module)
    }

    /** 批量交给当前容器，由容器决定同 key 覆盖。 */
    fun loadModules(modules: List<DiModule>) {
        container.loadModules(modules)
    }

    /** 从当前容器卸载 module 的 definitions 及同 key singleton。 */
    fun unloadModule(module: DiModule) {
        container.unloadModule(module)
    }

    /** 批量从当前容器卸载 modules。 */
    fun unloadModules(modules: List<DiModule>) {
        container.unloadModules(modules)
    }
}
