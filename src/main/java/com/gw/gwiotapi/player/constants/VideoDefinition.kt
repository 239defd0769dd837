/*
 * Three video definition levels, declared from Low to High.
 */
package com.gw.gwiotapi.player.constants

enum class VideoDefinition {
    Low,
    Mid,
    High
}
