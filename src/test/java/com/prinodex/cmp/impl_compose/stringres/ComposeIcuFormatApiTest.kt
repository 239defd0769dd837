/*
 * Checks string lookup in the English locale after PrinodexStringResTableInstallProvider has
 * installed the string table. The first test takes IComposeIcuFormatApi from the ServiceLocator
 * and formats AA1902 with several counts, then formats an id the table lacks, which yields the
 * app's own string. The second test installs PrinodexApplicationResourcesFactory, reads strings
 * through ResourcesWrapper, and puts back an identity wrapper in finally so later tests read plain
 * resources.
 */
package com.prinodex.cmp.impl_compose.stringres

import app.componentlocator.ServiceLocator
import app.strings.ResourcesWrapper
import com.landalia.res_shared.R
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.stringres.PrinodexStringResTableInstallProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class ComposeIcuFormatApiTest {
    @Test
    fun aKeyedStringTakesTheSharedPluralTextElseTheAppString() {
        // The system creates the manifest's providers at process start; the string table provider
        // installs the app's table.
        Robolectric.setupContentProvider(PrinodexStringResTableInstallProvider::class.java, "com.prinodex.stringres")
        val context = RuntimeEnvironment.getApplication()
        val api = ServiceLocator.getInstance().get(IComposeIcuFormatApi::class.java)

        // The count chooses the plural form. In English only 1 takes the singular, so both 5 and
        // 21 give the plural form.
        assertEquals("1 viewer", api.formatIcuText(R.string.AA1902, context, 1))
        assertEquals("5 viewers", api.formatIcuText(R.string.AA1902, context, 5))
        assertEquals("21 viewers", api.formatIcuText(R.string.AA1902, context, 21))
        // A string the table doesn't hold: the app's own text, ICU-formatted (plain text stays).
        assertEquals(context.getString(R.string.app_name), api.formatIcuText(R.string.app_name, context, 2))
    }

    @Test
    fun theAppsResourcesReadKeyedStringsFromTheSharedTexts() {
        Robolectric.setupContentProvider(PrinodexStringResTableInstallProvider::class.java, "com.prinodex.stringres")
        // The factory is installed before wrapResources, so the wrapped resources read keyed
        // strings from the shared texts.
        PrinodexApplicationResourcesFactory.install()
        try {
            val resources = ResourcesWrapper.wrapResources(RuntimeEnvironment.getApplication().resources)
            assertEquals("Screenshot successful", resources.getString(R.string.AA33))
            // Under the wrapper, app_name reads as its key name, not as the app's own label.
            assertEquals("app_name", resources.getString(R.string.app_name))
        } finally {
            // Put back in finally, so the identity wrapper is restored even when an assertion
            // above fails.
            ResourcesWrapper.setWrapper { it }
        }
    }
}
