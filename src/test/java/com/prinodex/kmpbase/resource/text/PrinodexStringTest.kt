package com.prinodex.kmpbase.resource.text

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class PrinodexStringTest {
    @Test
    fun textsComeFromTheLanguageOfTheLocaleElseTheCallersText() {
        // AA33 and AA60 sit in buckets that came from different pieces of the English source.
        assertEquals("Screenshot successful", PrinodexString.AA33)
        assertEquals("Delete alarm ID", PrinodexString.text("删除报警ID") { AA60 })
        assertEquals("删除报警ID", PrinodexString.text("删除报警ID") { null })

        // No Chinese texts ship with the app: the keys read empty there.
        PrinodexLocale.updateCurrent("zh-CN")
        try {
            assertEquals("", PrinodexString.AA33)
        } finally {
            PrinodexLocale.updateCurrent("en")
        }
    }
}
