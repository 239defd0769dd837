/*
 * A LayoutInflater factory that gives each tag to a wrapped Factory2 first. When that yields
 * nothing, it builds the view itself by loading the class through the context's class loader and
 * calling its (Context, AttributeSet) constructor, trying unqualified names against a fixed list
 * of framework and AppCompat packages in order. Every view created either way is passed with its
 * attributes to StringResTextManager.applyStringResources. Returning null lets LayoutInflater fall
 * back to its own creation.
 */
package app.skin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import logging.Logger2
import java.lang.reflect.InvocationTargetException

class ViewFallbackFactory(
    private val delegate: LayoutInflater.Factory2?
) : LayoutInflater.Factory2 {

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // The delegate's view wins; the fallback runs only when the delegate is null or returns
        // null.
        val view = delegate?.onCreateView(parent, name, context, attrs)
            ?: createViewFallback(name, context, attrs)
            ?: return null
        StringResTextManager.applyStringResources(view, attrs)
        return view
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return onCreateView(null, name, context, attrs)
    }

    private fun createViewFallback(name: String, context: Context, attrs: AttributeSet): View? {
        val tagName = resolveViewName(name, attrs) ?: return null
        // LayoutInflater handles these tags itself, and they are not view classes.
        if (tagName in ignoredTags) return null

        // A dotted name is already fully qualified, so the single null prefix tries it as it is.
        // TextView becomes android.widget.TextView first, and later prefixes are tried only if
        // loading or construction fails.
        val prefixes = if (tagName.indexOf('.') >= 0) nullPrefixes else classPrefixes
        for (prefix in prefixes) {
            val className = if (prefix.isNullOrEmpty()) tagName else prefix + tagName
            val viewClass = loadViewClass(className, context) ?: continue
            try {
                // Any constructor failure is logged, and the loop moves on to the next prefix.
                val constructor = viewClass.getConstructor(Context::class.java, AttributeSet::class.java)
                return constructor.newInstance(context, attrs)
            } catch (_: NoSuchMethodException) {
                Logger2.warn("StringResTextFactory", "fallback constructor missing: $className")
            } catch (e: InvocationTargetException) {
                Logger2.error("StringResTextFactory", "fallback constructor failed: $className", e.targetException)
            } catch (e: Exception) {
                Logger2.error("StringResTextFactory", "fallback create failed: $className", e)
            }
        }
        return null
    }

    private fun loadViewClass(className: String, context: Context): Class<out View>? {
        return try {
            // initialize=false defers static initializers until construction. asSubclass throws
            // ClassCastException for a class that is not a View, which the last catch logs.
            Class.forName(className, false, context.classLoader).asSubclass(View::class.java)
        } catch (_: ClassNotFoundException) {
            null
        } catch (e: LinkageError) {
            Logger2.warn("StringResTextFactory", "fallback class unavailable: $className", e)
            null
        } catch (e: Exception) {
            Logger2.error("StringResTextFactory", "fallback class load failed: $className", e)
            null
        }
    }

    private fun resolveViewName(name: String, attrs: AttributeSet): String? {
        // Only the lowercase view tag names its class in an attribute. That attribute is checked
        // without a namespace first, then in the android namespace, and blank values count as
        // absent.
        if (name != "view") return name
        val className = attrs.getAttributeValue(null, "class")?.takeIf { it.isNotBlank() }
        if (className != null) return className
        return attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "class")?.takeIf { it.isNotBlank() }
    }

    companion object {
        private val ignoredTags = setOf("fragment", "include", "merge", "requestFocus", "tag")
        /**
         * A single null element, so the loop runs once with no prefix.
         */
        private val nullPrefixes = arrayOfNulls<String>(1)
        private val classPrefixes = arrayOf(
            "android.widget.",
            "android.view.",
            "android.webkit.",
            "android.app.",
            "androidx.appcompat.widget."
        )
    }
}
