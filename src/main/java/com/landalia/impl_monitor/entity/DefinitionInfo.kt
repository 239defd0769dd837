package com.landalia.impl_monitor.entity

/**
 * The definition (VideoDefinition value) the monitor currently plays.
 */
data class DefinitionInfo(val definition: Int)
