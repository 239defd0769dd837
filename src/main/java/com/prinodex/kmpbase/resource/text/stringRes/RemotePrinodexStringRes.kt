/*
 * Serves text from language packs kept per language in MMKV and fetched through hooks the app sets
 * before reading. Reads give null until both hooks are set. After that, a read starts a background
 * fetch and returns the stored text at once. The fetch is attempted at most once per process, and
 * a failed attempt still counts. A fetched pack is written key by key, then its version is saved
 * under a key named for the locale.
 */
package com.prinodex.kmpbase.resource.text.stringRes

import com.prinodex.kmpbase.mmkv.MMKVStore
import com.prinodex.kmpbase.resource.text.AppLocale
import com.prinodex.kmpbase.resource.text.StringSourceType
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.PrinodexStringRes
import com.prinodex.kmpbase.resource.text.supportLanguageArray
import com.prinodex.kmpbase.resource.text.textSource.MMKVTextSource
import com.prinodex.kmpbase.resource.text.toLanguage
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object RemotePrinodexStringRes : PrinodexStringRes {
    var createMMKVStore: ((namespace: String) -> MMKVStore)? = null

    // 传入当前语言和当前语言对应的版本, 返回新的语言包 版本号和String
    var loadingFromRemote: (suspend (language: String, currentVersion: String?) -> IRemotei18nInfo?)? =
        null

    /**
     * Read when the object is initialised, so the version key keeps that locale.
     */
    private val locale: AppLocale = PrinodexLocale.current

    internal val KEY_REMOTE_CURRENT_VERSION = "KEY_REMOTE_CURRENT_VERSION_${locale.toLanguage()}"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val mmkvStore: MMKVStore? by lazy {
        createMMKVStore?.invoke("RemotePrinodexStringInfo")
    }

    /**
     * Read from the store on first access and then cached.
     */
    internal val currentVersion by lazy {
        mmkvStore?.decodeString(KEY_REMOTE_CURRENT_VERSION)
    }

    internal val hasCheckedVersion = AtomicBoolean(false)

    internal val loading = AtomicBoolean(false)

    private val sources by lazy {
        // Without a store builder the map stays empty, so every lookup gives null.
        val storeBuilder = this.createMMKVStore ?: return@lazy mapOf()
        buildMap {
            supportLanguageArray.forEach { language ->
                put(language, MMKVTextSource(language, currentVersion.orEmpty(), storeBuilder))
            }
        }
    }

    // Fetches the remote language pack at most once, unless a fetch is already running
    private fun checkUpdateRemoteDate(language: String) {
        val loadingFromRemote = loadingFromRemote ?: return
        val createMMKVStore = createMMKVStore ?: return
        val mmkvStore = mmkvStore ?: return
        // compareAndSet(true, true) only tests the flag: it succeeds just when a check has already
        // finished.
        val result = hasCheckedVersion.compareAndSet(true, true)
        if (result) {
            return
        }

        // Only the caller that flips this from false to true launches a fetch; concurrent callers
        // return.
        val startLoading = loading.compareAndSet(false, true)

        if (startLoading) {
            scope.launch {
                try {
                    val iRemotei18nInfo = loadingFromRemote(language, currentVersion)
                    if (iRemotei18nInfo != null) {
                        val textSource = MMKVTextSource(
                            language,
                            iRemotei18nInfo.version,
                            createMMKVStore,
                        )
                        iRemotei18nInfo.keyAndString.forEach { (key, value) ->
                            textSource.update(key, value)
                        }
                        // The version is saved after every entry, so an error partway leaves the
                        // old version recorded.
                        mmkvStore.encodeString(KEY_REMOTE_CURRENT_VERSION, iRemotei18nInfo.version)
                    }
                } catch (e: Exception) {
                    println("checkUpdateRemoteDate error:${e}")
                } finally {
                    // Set even after an error or a null pack, so no later read fetches again.
                    hasCheckedVersion.compareAndSet(false, true)
                    loading.set(false)
                }
            }
        }
    }

    override fun read(language: String, key: String): String? {
        if (loadingFromRemote == null || createMMKVStore == null) {
            return null
        }
        // The fetch runs in the background, so this read gets the text stored before it.
        checkUpdateRemoteDate(language)
        return readFromSources(StringSourceType.REMOTE, sources, language, key)
    }

}
