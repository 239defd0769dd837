/*
 * Checks that GW_PLAYER_DEBUG_ALL's flag equals the bitwise OR of every other AVDebugFlag's flag,
 * so a category left out of it fails this test.
 */
package com.gw.player.option

import com.gw.player.option.GwPlayerOption.AVDebugFlag
import org.junit.Assert.assertEquals
import org.junit.Test

class GwPlayerOptionTest {
    @Test
    fun debugAllTurnsOnEveryDebugCategory() {
        val everyCategory = AVDebugFlag.values()
            .filter { it != AVDebugFlag.GW_PLAYER_DEBUG_ALL }
            .fold(0) { flags, it -> flags or it.flag }

        assertEquals(everyCategory, AVDebugFlag.GW_PLAYER_DEBUG_ALL.flag)
    }
}
