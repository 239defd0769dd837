/*
 * Swaps text read from a TypedArray for the text that the wrapped Resources gives for the same
 * resource ID. Both getters read the original value first and return null if it is absent. They
 * fall back to that original whenever replaceResource yields null, which happens on re-entry, a
 * zero ID, an unknown ID, empty text or any thrown error.
 */
package app.strings

import android.content.res.TypedArray
import android.util.Log

internal object StringResTypedArrayHook {
    // 防止替换过程中再次进入
    private val replacing = ThreadLocal.withInitial { false }

    @JvmStatic
    fun getStringOrReplaced(typedArray: TypedArray, index: Int): String? {
        val cs = typedArray.getString(index) ?: return null
        return replaceResource(typedArray, index)?.toString() ?: cs
    }

    @JvmStatic
    fun getTextOrReplaced(typedArray: TypedArray, index: Int): CharSequence? {
        val cs = typedArray.getText(index) ?: return null
        return replaceResource(typedArray, index) ?: cs
    }

    private fun replaceResource(
        typedArray: TypedArray,
        index: Int
    ): CharSequence? {
        // This check sits before the try, so a nested call does not clear the outer call's flag in
        // finally; a re-entrant call on the same thread gets null and keeps the original value.
        if (replacing.get()) return null
        replacing.set(true)
        try {
            val resId = typedArray.getResourceId(index, 0)
            if (resId == 0) return null

            // Only resIds that StringTableInstaller knows are replaced. The key itself is used only for
            // logging.
            val key = StringTableInstaller.keyFor(resId) ?: return null
            val resources = typedArray.resources

            val replacedResources = ResourcesWrapper.wrapResources(resources)
            val text = replacedResources.getText(resId)
            if (text.isEmpty()) return null
            Log.v("StringResTypedArrayHook", "replace resId:$resId key:$key text:$text")
            return text
        } catch (e: Throwable) {
            Log.w("StringResTypedArrayHook", "replace error: ${e.message}")
        } finally {
            replacing.set(false)
        }
        return null
    }
}
