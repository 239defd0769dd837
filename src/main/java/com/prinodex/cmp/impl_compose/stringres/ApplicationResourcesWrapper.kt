/*
 * A Resources subclass, built on the source's assets, display metrics and configuration, that
 * checks a keyed string table before strings.xml. For each id, StringTableInstaller gives a key.
 * When there is a key and PrinodexStringRes has text for it, that text wins; otherwise the
 * platform text is used. getString and its formatting overload build on getText. Plurals try the
 * table text formatted with "count", then ICU formatting of the local text, then the platform
 * quantity text.
 */
package com.prinodex.cmp.impl_compose.stringres

import android.content.res.Resources
import app.strings.StringTableInstaller
import com.prinodex.kmp.kormatter.formatWithArgs
import com.prinodex.kmpbase.resource.text.PrinodexStringRes
import text.StringFormatter
import logging.Logger2

class ApplicationResourcesWrapper(
    sourceResources: Resources
) : Resources(
    sourceResources.assets,
    sourceResources.displayMetrics,
    sourceResources.configuration
) {
    private val tag = "PrinodexApplicationResources"

    override fun getText(id: Int): CharSequence {
        val key = StringTableInstaller.keyFor(id)
        Logger2.info(tag, "getText start:$id,key:$key")
        // This lookup runs before the key check, so an id the platform lacks throws
        // NotFoundException even when the table could supply it.
        val readFromStringsXml = super.getText(id)
        key?.let {
            val readFromKmp = PrinodexStringRes.read(key = it)
            Logger2.info(tag, "getText readFromKmp:$readFromKmp, \n readFromStringsXml:$readFromStringsXml")
            // A null read from the table means no override, and the strings.xml text is kept.
            if (readFromKmp != null) return readFromKmp
        }
        return readFromStringsXml
    }

    override fun getString(id: Int): String = getText(id).toString()

    override fun getString(id: Int, vararg formatArgs: Any?): String {
        val formatStr = getString(id)
        // The kormatter result is used unless it is empty; only then does the StringFormatter
        // result apply.
        val formatWitKMP = formatStr.formatWithArgs(*formatArgs)
        val formatWithLocal = StringFormatter.format(formatStr, *formatArgs)
        Logger2.info(tag, "getStringWithFormat from kmp:$formatWitKMP, \n" +
                " formatFromLocal:$formatWithLocal \n" +
                " formatStr:$formatStr, \n formatArgs:${formatArgs.contentToString()}")
        //对于kmp无法解析的情况，使用本地的formatter
        return formatWitKMP.ifEmpty { formatWithLocal!! }
    }

    /**
     * def is used when the text is missing or the resolved text is empty.
     */
    override fun getText(id: Int, def: CharSequence): CharSequence =
        (try { getText(id) } catch (e: NotFoundException) { null })?.takeIf { it.isNotEmpty() } ?: def

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun getQuantityText(id: Int, quantity: Int): CharSequence {
        val key = StringTableInstaller.keyFor(id)
        val readFromKmp = key?.let {
            PrinodexStringRes.read(key = it)?.formatWithArgs("count" to quantity)
        }
        Logger2.info(tag, "getQuantityText readFromKmp:$readFromKmp")

        // Table text formatted with count wins whenever it is non-empty.
        if (!readFromKmp.isNullOrEmpty()) {
            return readFromKmp
        } else {
            // A missing id becomes "", which sends control to the platform plural branch below.
            val localTxt: CharSequence = try { getText(id) } catch (e: NotFoundException) { "" }
            return if (localTxt.isNotEmpty()) {
                val localICUFormat = localTxt.toString().formatWithIcu(quantity)
                Logger2.info(tag, "getQuantityText localTxt:$localTxt, localICUFormat:$localICUFormat")
                // formatWithIcu returns its input when formatting throws, so the raw text is used
                // only when ICU output is empty.
                localICUFormat.ifEmpty { localTxt }
            } else {
                try {
                    super.getQuantityText(id, quantity)!!
                } catch (e:Exception) {
                    Logger2.debug(tag, "default getQuantityText error:$id, key:$key, exception:${e.message}")
                    // If the platform plural also fails, the empty local text is returned, never
                    // an exception.
                    localTxt
                }
            }
        }
    }
}
