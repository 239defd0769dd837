/*
 * Maps a type plus optional qualifier to a registered definition and caches instances for
 * singleton definitions, all under one reentrant lock. get checks the singleton cache first, then
 * finds the definition, checks runtime parameters, guards against cycles with a stack of keys
 * being resolved, and runs the creator. Loading modules replaces definitions by key and drops
 * cached singletons for those keys; unloading removes both.
 */
package com.prinodex.kmpbase.di

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass

/**
 * DI definitions 的真正容器。
 *
 * 缓存规则：
 * - singleton: 首次创建后跨调用复用。
 * - factory: 每次 get 都创建。
 */
class DiContainer(modules: List<DiModule> = emptyList()) : DiResolver {
    private val lock = ReentrantLock()
    private val definitions = mutableMapOf<DiKey, DiDefinition<*>>()
    private val singletons = mutableMapOf<DiKey, Any>()
    private val resolving = mutableListOf<DiKey>()

    init {
        loadModules(modules)
    }

    /**
     * definitions 是全局容器状态，resolve 入口统一加锁，避免运行时加载 module 和取值交错。
     */
    override fun <T : Any> get(
        type: KClass<T>,
        qualifier: String?,
        parameters: DiParameters,
    ): T = lock.withLock {
        val key = DiKey(type, qualifier)
        @Suppress("UNCHECKED_CAST")
        singletons[key]?.let {
            // A cached value is checked with no definition, so any non-empty parameters fail here,
            // matching single definitions, which never accept parameters.
            ensureParametersAccepted(key, definition = null, parameters)
            return@withLock castDiValue(type, it, key)
        }

        val definition = checkNotNull(definitions[key]) {
            "No DI definition found for $key"
        } as DiDefinition<T>
        ensureParametersAccepted(key, definition, parameters)

        // 直接依赖环在创建前拦截，错误里带调用链比让 StackOverflow 容易定位。
        if (key in resolving) {
            // Example: A's creator gets B and B's creator gets A, so resolving is [A, B] when A is
            // asked for again, and the message reads "A -> B -> A".
            error("Circular DI dependency detected: ${(resolving + key).joinToString(" -> ")}")
        }

        resolving += key
        try {
            // The creator receives this container, so nested gets on the same thread re-enter the
            // lock and push their own keys.
            val value = definition.creator(this, parameters)
            when (definition.kind) {
                DiKind.Single -> {
                    // The value is cached only after the creator returns; if it throws, nothing is
                    // stored and finally still pops the key.
                    singletons[key] = value
                    castDiValue(type, value, key)
                }
                DiKind.Factory -> castDiValue(type, value, key)
            }
        } finally {
            // Nested calls pop their own keys first, so the last entry is this call's key.
            resolving.removeAt(resolving.lastIndex)
        }
    }

    private fun <T : Any> castDiValue(type: KClass<T>, value: Any, key: DiKey): T {
        check(type.isInstance(value)) {
            "DI definition for $key returned ${value::class}, expected $type"
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    private fun ensureParametersAccepted(
        key: DiKey,
        definition: DiDefinition<*>?,
        parameters: DiParameters,
    ) {
        check(parameters.isEmpty || definition?.acceptsParameters == true) {
            "Runtime parameters are not supported by $key"
        }
    }

    fun loadModule(module: DiModule) = loadModules(listOf(module))

    /** 后加载的同 key definition 覆盖旧 definition，支持用 override module 替换默认实现。 */
    fun loadModules(modules: List<DiModule>) = lock.withLock {
        modules.forEach { module ->
            module.definitions.forEach { definition ->
                definitions[definition.key] = definition
                // Dropping the cached value makes the next get build from the replacing
                // definition.
                singletons.remove(definition.key)
            }
        }
    }

    fun unloadModule(module: DiModule) = unloadModules(listOf(module))

    /** 卸载 module 会移除对应 definition，并清理同 key singleton，避免假装还在生效。 */
    fun unloadModules(modules: List<DiModule>) = lock.withLock {
        modules.forEach { module ->
            module.definitions.forEach { definition ->
                definitions.remove(definition.key)
                singletons.remove(definition.key)
            }
        }
    }

    /** 清理 singleton 和 resolving，但保留已装载的 definitions。 */
    fun clearInstances() = lock.withLock {
        singletons.clear()
        resolving.clear()
    }
}
