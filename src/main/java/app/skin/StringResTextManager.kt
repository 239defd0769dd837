/*
 * Sets text-like view properties from a layout's AttributeSet, using a provider that turns a
 * resource id into text. applyStringResources walks the attributes and looks up an applier by each
 * attribute's resource id. For values written as "@" plus a decimal integer, it passes that
 * integer and the view's Resources to textProvider, then hands the result to the applier. Nothing
 * happens until a provider is set.
 */
package app.skin

import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import logging.Logger2

object StringResTextManager {
    // 属性 id 与对应文本应用函数的映射
    private val attrTextAppliers: Map<Int, (View, CharSequence) -> Boolean> = mapOf(
        android.R.attr.text to ::applyText,
        android.R.attr.hint to ::applyHint,
        android.R.attr.title to ::applyTitle,
        android.R.attr.subtitle to ::applySubtitle,
        android.R.attr.contentDescription to ::applyContentDescription,
        android.R.attr.prompt to ::applyPrompt,
        android.R.attr.textOn to ::applyTextOn,
        android.R.attr.textOff to ::applyTextOff,
        R.attr.title to ::applyAppCompatTitle,
        R.attr.subtitle to ::applyAppCompatSubtitle,
        R.attr.navigationContentDescription to ::applyNavigationDescription,
        R.attr.collapseContentDescription to ::applyCollapseDescription
    )

    // 按 View 类型应用文本
    fun applyText(view: View, text: CharSequence) = (view as? TextView)?.run {
        // Each applier returns true only when the view has the needed type (here any TextView
        // subclass) and false otherwise. applyStringResources ignores the result.
        this.text = text
        true
    } ?: false

    fun applyHint(view: View, text: CharSequence) = (view as? TextView)?.run {
        setHint(text)
        true
    } ?: false

    fun applyNavigationDescription(view: View, text: CharSequence) = (view as? Toolbar)?.run {
        navigationContentDescription = text
        true
    } ?: false

    fun applyCollapseDescription(view: View, text: CharSequence) = (view as? Toolbar)?.run {
        collapseContentDescription = text
        true
    } ?: false

    fun applyTitle(view: View, text: CharSequence) = (view as? Toolbar)?.run {
        title = text
        true
    } ?: false

    fun applySubtitle(view: View, text: CharSequence) = (view as? Toolbar)?.run {
        subtitle = text
        true
    } ?: false

    /**
     * Content description exists on every View, so this applier has no type check and always
     * returns true.
     */
    fun applyContentDescription(view: View, text: CharSequence) = run {
        view.contentDescription = text
        true
    }

    fun applyPrompt(view: View, text: CharSequence) = (view as? Spinner)?.run {
        setPrompt(text)
        true
    } ?: false

    fun applyTextOn(view: View, text: CharSequence) = applySwitchText(view, text, true)
    fun applyTextOff(view: View, text: CharSequence) = applySwitchText(view, text, false)

    fun applyAppCompatTitle(view: View, text: CharSequence) = (view as? Toolbar)?.run {
        title = text
        true
    } ?: false

    fun applyAppCompatSubtitle(view: View, text: CharSequence) = (view as? Toolbar)?.run {
        subtitle = text
        true
    } ?: false

    /**
     * 外部传入的“按 id 取字符串”能力。
     * 默认为 null。
     */
    @Volatile
    var textProvider: ((Int, Resources) -> CharSequence?)? = null

    fun setResourceProvider(provider: (Int, Resources) -> CharSequence?) {
        textProvider = provider
    }

    private fun applySwitchText(view: View, text: CharSequence, isOn: Boolean): Boolean {
        // SwitchCompat does not extend Switch, so each needs its own branch to reach textOn and
        // textOff.
        return when (view) {
            is SwitchCompat -> {
                if (isOn) view.textOn = text else view.textOff = text
                true
            }

            is Switch -> {
                if (isOn) view.textOn = text else view.textOff = text
                true
            }

            else -> false
        }
    }

    /**
     * 扫描 AttributeSet，把“资源引用形态（如 @xxx）”的属性直接设置回去。
     */
    fun applyStringResources(view: View, attrs: AttributeSet) {
        // Without a provider the attributes are not read at all, so the inflated text stays as it
        // is.
        val provider = textProvider ?: return
        try {
            for (i in 0 until attrs.attributeCount) {
                val attrNameRes = attrs.getAttributeNameResource(i)
                val applier = attrTextAppliers[attrNameRes] ?: continue
                val attrValue = attrs.getAttributeValue(i) ?: continue
                if (!attrValue.startsWith("@")) continue
                // For example "@123" gives id 123, while a value such as "@string/name" fails
                // toIntOrNull and is skipped.
                val id = attrValue.substring(1).toIntOrNull() ?: continue
                // A null from the provider leaves that attribute's current text in place.
                val text = provider.invoke(id, view.resources) ?: continue
                applier(view, text)
            }
        } catch (e: Exception) {
            // An exception ends the loop, so attributes after the failing one are not applied.
            Logger2.debug("StringResTextManager", "apply error on ${view.javaClass.name}: ${e.message}")
        }
    }
}
