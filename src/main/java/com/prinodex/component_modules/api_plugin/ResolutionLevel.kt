/*
 * Three quality levels declared Low, Mid, High, so ordinal and compareTo follow that order.
 */
package com.prinodex.component_modules.api_plugin

enum class ResolutionLevel {
    /**
     * 低清
     */
    Low,

    /**
     * 标清
     */
    Mid,

    /**
     * 高清
     */
    High,
}
