/*
 * Persists account-related choices in one MMKV store, opened lazily under a fixed name. Most
 * values are stored as JSON text; the register account type is stored by enum name and the
 * third-party login type by enum position. The `storeProvider` must be set before `store` is first
 * read, because `lazy` runs once and caches even a null result. If it is null at that moment,
 * every load returns null and every save does nothing for the object's lifetime. Loads turn
 * missing or undecodable data into null instead of throwing.
 */
package app.account.store

import com.prinodex.kmpbase.mmkv.MMKVStore
import com.prinodex.kmpsaas.accountmgr.entities.ConfigData
import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.District
import com.prinodex.yooseecompose.features.account.api.entities.LastLoginAccountData
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object AccountSettingsStore {

    /**
     * Must be assigned before anything touches `store`; assigning it later has no effect once
     * `store` has been evaluated.
     */
    var storeProvider: ((String) -> MMKVStore)? = null

    private const val CONFIG_DATA = "KEY_CONFIG_DATA"
    private const val LAST_LOGIN_TYPE = "KEY_LAST_LOGIN_TYPE"
    private const val LAST_LOGIN_ACCOUNT_DATA = "KEY_LAST_LOGIN_ACCOUNT_DATA"
    private const val LAST_REGISTER_ACCOUNT_TYPE = "KEY_LAST_REGISTER_ACCOUNT_TYPE"
    private const val LAST_THIRD_LOGIN_TYPE = "KEY_LAST_THIRD_LOGIN_TYPE"
    private const val SELECTED_DISTRICT = "KEY_SELECTED_DISTRICT"

    /**
     * With `ignoreUnknownKeys`, stored JSON holding fields the current classes lack still decodes.
     * With `encodeDefaults = false`, properties equal to their defaults are left out and come back
     * as defaults on decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = false
        prettyPrint = false
        allowSpecialFloatingPointValues = true
    }

    val store: MMKVStore? by lazy {
        storeProvider?.invoke("PrinodexCompose_Account")
    }

    fun loadSelectedDistrict(): District? {
        // There is no empty-string check here, unlike `loadLastLoginType`: an empty value fails to
        // decode and `runCatching` turns that into null.
        val raw = store?.decodeString(SELECTED_DISTRICT) ?: return null
        return runCatching { json.decodeFromString(District.serializer(), raw) }.getOrNull()
    }

    fun saveSelectedDistrict(value: District) {
        val raw = json.encodeToString(District.serializer(), value)
        store?.encodeString(SELECTED_DISTRICT, raw)
    }

    fun loadLastLoginType(): LoginType? {
        // Saving null writes the text "null", which the non-nullable serializer below rejects, so
        // it reads back as null.
        val raw = store?.decodeString(LAST_LOGIN_TYPE)
        if (raw.isNullOrEmpty()) return null
        return runCatching { json.decodeFromString(LoginType.serializer(), raw) }.getOrNull()
    }

    fun saveLastLoginType(type: LoginType?) {
        // The nullable serializer writes the JSON literal null instead of removing the key.
        val raw = json.encodeToString(LoginType.serializer().nullable, type)
        store?.encodeString(LAST_LOGIN_TYPE, raw)
    }

    fun loadLastLoginAccountData(): LastLoginAccountData? {
        val raw = store?.decodeString(LAST_LOGIN_ACCOUNT_DATA) ?: return null
        return runCatching { json.decodeFromString(LastLoginAccountData.serializer(), raw) }.getOrNull()
    }

    fun saveLastLoginAccountData(accountData: LastLoginAccountData) {
        val raw = json.encodeToString(LastLoginAccountData.serializer(), accountData)
        store?.encodeString(LAST_LOGIN_ACCOUNT_DATA, raw)
    }

    /**
     * Writes to the same key as `saveLastLoginAccountData`, so whichever is called last wins.
     */
    fun saveLastLoginAccount(type: AccountType, value: String) {
        val accountData = LastLoginAccountData(type, value)
        val raw = json.encodeToString(LastLoginAccountData.serializer(), accountData)
        store?.encodeString(LAST_LOGIN_ACCOUNT_DATA, raw)
    }

    fun loadConfigData(): ConfigData? {
        val raw = store?.decodeString(CONFIG_DATA)
        if (raw.isNullOrEmpty()) return null
        return runCatching { json.decodeFromString(ConfigData.serializer(), raw) }.getOrNull()
    }

    fun saveConfigData(data: ConfigData?) {
        val raw = json.encodeToString(ConfigData.serializer().nullable, data)
        store?.encodeString(CONFIG_DATA, raw)
    }

    fun loadLastRegisterAccountType(): AccountType? {
        val raw = store?.decodeString(LAST_REGISTER_ACCOUNT_TYPE) ?: return null
        // Matches the exact enum name, so a stored name with no matching entry yields null instead
        // of the exception `valueOf` would throw.
        return AccountType.entries.firstOrNull { it.name == raw }
    }

    fun saveLastRegisterAccountType(type: AccountType?) {
        // Null removes the key, so a later load sees no value and returns null.
        if (type == null) {
            store?.removeValueForKey(LAST_REGISTER_ACCOUNT_TYPE)
        } else {
            store?.encodeString(LAST_REGISTER_ACCOUNT_TYPE, type.name)
        }
    }

    // The third-party login type is stored by its position in the enum entries; -1 means none.
    fun loadLastThirdLoginType(): ThirdLoginType? {
        // `decodeInt` falls back to -1 when the key is absent, which reads the same as a stored
        // "none".
        val index = store?.decodeInt(LAST_THIRD_LOGIN_TYPE, -1) ?: return null
        if (index == -1) return null
        // `getOrNull` returns null for a stored index beyond the current entries.
        return ThirdLoginType.entries.getOrNull(index)
    }

    fun saveLastThirdLoginType(type: ThirdLoginType?) {
        // `indexOf(null)` gives -1, so saving null stores the "none" marker.
        val index = ThirdLoginType.entries.indexOf(type)
        store?.encodeInt(LAST_THIRD_LOGIN_TYPE, index)
    }
}
