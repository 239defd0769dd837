package com.landalia.widget_common

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.landalia.widget_common.databinding.ViewCommonTitleBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.MathUtil

@RunWith(RobolectricTestRunner::class)
class DataBindingGlueTest {
    /** DataBindingUtil finds the module's binding through the app's merged mapper. */
    @Test
    fun commonTitleInflatesThroughAppMapper() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = DataBindingUtil.inflate<ViewCommonTitleBinding>(inflater, R.layout.view_common_title, null, false)
        assertNotNull(binding)
        binding.tvTitle.text = "Title"
        assertEquals("Title", binding.tvTitle.text.toString())
        assertEquals(binding.clTitle, binding.root)
    }

    /** An empty range (a child wider than its parent) gives the lower bound instead of throwing. */
    @Test
    fun clampKeepsLowerBoundOnEmptyRange() {
        assertEquals(5, MathUtil.clamp(9, 0, 5))
        assertEquals(0, MathUtil.clamp(-3, 0, 5))
        assertEquals(0, MathUtil.clamp(7, 0, -20))
    }
}
