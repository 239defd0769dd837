package com.prinodex.kmpbase.di

/**
 * Keeps definition kinds in one place.
 *
 * Ownership: the container uses this to decide whether to cache a created instance;
 * `single` keeps its first result while `factory` always creates a fresh one.
 */
enum class DiKind {
    /** 单例实例，适合存放仓库或无状态服务，避免重复装配开销。 */
    Single,

    /** 每次 resolve 返回新实例，适合短生命周期对象。 */
    Factory,
}
