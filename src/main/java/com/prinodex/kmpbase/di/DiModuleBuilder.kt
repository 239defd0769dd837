package com.prinodex.kmpbase.di

import kotlin.reflect.KClass

/**
 * Builds one DI module without exposing registry mutation on the public module object.
 *
 * DiKey 要携带 runtime 类型 + qualifier；同类型、不同限定符可以并存，方便替换/共存不同实现。
 * DiParameters 只解决一次性运行时上下文，不改变声明期绑定。
 */
class DiModuleBuilder {
    /** 已注册的 definitions，build 时复制成快照。 */
    private val definitions = mutableListOf<DiDefinition<*>>()

    /** 以 type + qualifier 生成 DiKey 并记录 definition。 */
    private fun <T : Any> addDefinition(
        type: KClass<T>,
        qualifier: String?,
        kind: DiKind,
        acceptsParameters: Boolean,
        creator: (DiResolver, DiParameters) -> T,
    ) {
        // Duplicate keys are kept in order; when the container loads the module, the last one for
        // a key wins.
        definitions += DiDefinition(
            key = DiKey(type, qualifier),
            kind = kind,
            acceptsParameters = acceptsParameters,
            creator = creator,
        )
    }

    /**
     * Copies the list so later calls on this builder do not change a module already built.
     */
    internal fun build(): DiModule = DiModule(definitions.toList())

    /** 每次 resolve 都创建新实例；适合 ViewModel、临时计算器这类无持久性对象。 */
    inline fun <reified T : Any> factory(
        qualifier: String? = null,
        noinline creator: (DiResolver) -> T,
    ) = factory(T::class, qualifier, creator)

    /** 每次解析都新建实例，creator 可读取本次 get 传入的参数。 */
    inline fun <reified T : Any> factoryWithParams(
        qualifier: String? = null,
        noinline creator: (DiResolver, DiParameters) -> T,
    ) = factoryWithParams(T::class, qualifier, creator)

    /** 第一次 get 时创建并缓存；适合 Repository、Router、持久状态持有者。 */
    inline fun <reified T : Any> single(
        qualifier: String? = null,
        noinline creator: (DiResolver) -> T,
    ) = single(T::class, qualifier, creator)

    /** KClass 入口用于注册接口或动态实现类型，保留与内联版本一致的缓存语义。 */
    fun <T : Any> factory(
        type: KClass<T>,
        qualifier: String? = null,
        creator: (DiResolver) -> T,
    ) {
        // Parameters are dropped here; acceptsParameters=false makes the container reject
        // non-empty ones before this runs.
        addDefinition(
            type = type,
            qualifier = qualifier,
            kind = DiKind.Factory,
            acceptsParameters = false,
        ) { resolver, _ -> creator(resolver) }
    }

    /** KClass + 参数入口，注册接受运行时参数的 factory。 */
    fun <T : Any> factoryWithParams(
        type: KClass<T>,
        qualifier: String? = null,
        creator: (DiResolver, DiParameters) -> T,
    ) {
        // Passes the creator through unwrapped so it sees the parameters of each get.
        addDefinition(
            type = type,
            qualifier = qualifier,
            kind = DiKind.Factory,
            acceptsParameters = true,
            creator = creator,
        )
    }

    /** 用反射 KClass 定义 single，保持与 Kotlin inline 版本一致的懒加载缓存语义。 */
    fun <T : Any> single(
        type: KClass<T>,
        qualifier: String? = null,
        creator: (DiResolver) -> T,
    ) {
        // Singles never accept parameters, since the first result is reused whatever a later get
        // passes.
        addDefinition(
            type = type,
            qualifier = qualifier,
            kind = DiKind.Single,
            acceptsParameters = false,
        ) { resolver, _ -> creator(resolver) }
    }
}
