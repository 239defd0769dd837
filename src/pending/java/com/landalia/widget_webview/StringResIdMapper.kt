/*
 * Looks up a string key for a resource id by reflection, reading StringResTableLocator's static
 * INSTANCE field and invoking its key(int) method. It returns null if any reflective step throws
 * or the result is not a String.
 */
package com.landalia.widget_webview

import android.content.Context
import app.strings.StringResTableLocator

object StringResIdMapper {
    private const val LOCATOR_CLASS_NAME =
        "com.landalia.res_shared.stringres.PrinodexStringResTableLocator"

    @JvmStatic
    fun getStringKey(context: Context, resId: Int): String? {
        return findStringKey(resId)
    }

    private fun findStringKey(resId: Int): String? {
        return runCatching {
            val locatorObject = StringResTableLocator::class.java.getField("INSTANCE").get(null)
            val keyMethod =
                StringResTableLocator::class.java.getMethod("key", Int::class.javaPrimitiveType)
            keyMethod.invoke(locatorObject, resId) as? String
        }.getOrNull()
    }

    /**
     * Long ids are narrowed with toInt, which keeps only the low 32 bits.
     */
    @JvmStatic
    fun getStringKey(context: Context, resId: Long): String? {
        return findStringKey(resId.toInt())
    }

}
