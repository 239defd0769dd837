package com.prinodex.cmp.impl_compose.stringres

import app.componentlocator.ServiceLocator
import app.strings.ResIdKeyResolver
import app.strings.StringTableInstaller
import com.landalia.res_shared.R
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class ComposeIcuFormatApiTest {
    @Test
    fun aKeyedStringTakesTheSharedPluralTextElseTheAppString() {
        val context = RuntimeEnvironment.getApplication()
        val api = ServiceLocator.getInstance().get(IComposeIcuFormatApi::class.java)

        // Without a key the app's own string is ICU-formatted (a plain text stays as it is).
        assertEquals(context.getString(R.string.AA2585), api.formatIcuText(R.string.AA2585, context, 2))

        StringTableInstaller.install(object : ResIdKeyResolver {
            override fun key(resId: Int) = if (resId == R.string.AA2585) "AA3270" else null
        })
        try {
            assertEquals("1 minute", api.formatIcuText(R.string.AA2585, context, 1))
            assertEquals("5 minutes", api.formatIcuText(R.string.AA2585, context, 5))
        } finally {
            StringTableInstaller.install(object : ResIdKeyResolver {
                override fun key(resId: Int): String? = null
            })
        }
    }
}
