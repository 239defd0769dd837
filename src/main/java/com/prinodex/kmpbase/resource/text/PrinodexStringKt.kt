@file:JvmName("PrinodexStringKt")

package com.prinodex.kmpbase.resource.text

import com.prinodex.kmpbase.mmkv.MMKVStore
import com.prinodex.kmpbase.resource.text.stringRes.IRemotei18nInfo
import com.prinodex.kmpbase.resource.text.stringRes.RemotePrinodexStringRes

/**
 * 通过 [block] 获取字符串，[block] 为空或返回 null 时返回 [holder]。
 */
fun PrinodexString.text(
    holder: String,
    block: (PrinodexString.() -> String?)? = null,
): String = block?.invoke(this) ?: holder

/** text(holder) */
fun PrinodexString.text(holder: String): String = text(holder, null)

/**
 * 设置 MMKV 创建回调。
 */
fun PrinodexString.setCreateMMKVStore(createMMKVStore: (String) -> MMKVStore) {
    // Forwards the factory to RemotePrinodexStringRes; PrinodexString itself stores nothing.
    RemotePrinodexStringRes.createMMKVStore = createMMKVStore
}

/**
 * 设置远程拉取块。
 */
fun PrinodexString.setLoadingFromRemoteBlock(block: suspend (language: String, currentVersion: String?) -> IRemotei18nInfo?) {
    // Forwards the block as is; the current version is null before any pack was stored.
    RemotePrinodexStringRes.loadingFromRemote = block
}
