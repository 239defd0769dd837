/*
 * Builds a table from Android resource ids to string keys and serves it through ResIdKeyResolver.
 * The table is built once, on first use, by running four registries into one ResIdTableBuilder.
 * key, entry and resIdEntries all read that table, and entry also fetches the default text for the
 * key.
 */
package com.prinodex.stringres

import androidx.annotation.Keep
import app.resources.CodeRegistry
import app.resources.CodeStringRegistrar
import app.resources.ResourceKeys
import app.resources.ResourceKeys2
import app.strings.ResIdTable
import app.strings.PrinodexStringResEntry
import app.strings.ResIdKeyResolver
import app.strings.ResIdTableBuilder
import com.prinodex.kmpbase.resource.text.PrinodexStringRes

/**
 * 宿主 App 代码中实际的字符串资源表。
 *
 * 由 PrinodexStringResTableInstallProvider 通过反射实例化并安装。
 */
@Keep
class GeneratedPrinodexStringResTable : ResIdKeyResolver {
    /**
     * 实现 ResIdKeyResolver 接口的重写方法。
     *
     * @param resId 对应的 resId
     * @return 给定值的 Key，如果不存在该 resId，则为 null。
     */
    override fun key(resId: Int): String? = idTable.keyFor(resId)
    fun entry(resId: Int): PrinodexStringResEntry? {
        // An unknown id returns null before any default text is read.
        val key = idTable.keyFor(resId) ?: return null
        return PrinodexStringResEntry(key = key, resId = resId, defaultValue = PrinodexStringRes.read(key = key))
    }

    fun resIdEntries(): List<Pair<Int, String>> = idTable.toPairs()

    /**
     * PUBLICATION mode lets several threads run the builder at once but keeps only the first
     * result.
     */
    private val idTable: ResIdTable by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ResIdTableBuilder().apply {
            with(CodeRegistry) { registerCodes() }
            with(ResourceKeys) { registerEntries() }
            CodeStringRegistrar.registerCodes(this)
            with(ResourceKeys2) { registerResourceKeys() }
        }.build()
    }
}
