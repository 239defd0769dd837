@file:JvmName("DiModuleKt")

package com.prinodex.kmpbase.di

/**
 * Entry point for registering DI bindings that PrinodexDi can load.
 *
 * Ownership: definitions resolve their dependencies through the DiResolver they receive.
 */
fun diModule(block: DiModuleBuilder.() -> Unit): DiModule {
    val builder = DiModuleBuilder()
    // Each call uses a fresh builder, so modules never share definitions.
    return builder.apply(block).build()
}
