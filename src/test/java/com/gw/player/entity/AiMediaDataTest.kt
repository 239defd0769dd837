/*
 * Checks that MediaData.aiFeature turns the rect_*_0 entries into one GwRect that stores right and
 * bottom edges. 100+200 gives 300 and 50+80 gives 130, while width and height stay 200 and 80.
 */
package com.gw.player.entity

import org.junit.Assert.assertEquals
import org.junit.Test

class AiMediaDataTest {
    @Test
    fun aBoxAwayFromTheCornerKeepsItsSize() {
        val data = MediaData()
        data.setFloat("confidence_0", 0.9f)
        data.setLong("rect_x_0", 100L)
        data.setLong("rect_y_0", 50L)
        data.setLong("rect_w_0", 200L)
        data.setLong("rect_h_0", 80L)

        val rect = data.aiFeature().single().rect

        assertEquals(GwRect(100, 50, 300, 130), rect)
        assertEquals(200, rect.width)
        assertEquals(80, rect.height)
    }
}
