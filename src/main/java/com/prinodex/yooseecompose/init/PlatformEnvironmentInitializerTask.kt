/*
 * Sets up shared platform services at startup and registers a loader that fetches remote
 * translation strings on demand. initialize stores the common config, applies a non-empty locale
 * tag, gives PrinodexString and AccountSettingsStore the MMKV store factory, and sends
 * AccountClient logs to GWLog. When PrinodexString later calls the registered loader,
 * getRemoteStrings reads the stored account and asks the HTTP service for version data. If that
 * data offers an update, it downloads the zip it points to into the temp directory, unzips it, and
 * parses translations.json into a key-to-string map. Most failed checks log an error and return
 * null instead of throwing.
 */
package com.prinodex.yooseecompose.init

import app.account4.AccountClient
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.unzipTo
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.mmkv.createMMKVStore
import com.prinodex.kmpbase.platform.filesystem.PlatformPaths
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.PrinodexString
import com.prinodex.kmpbase.resource.text.setCreateMMKVStore
import com.prinodex.kmpbase.resource.text.setLoadingFromRemoteBlock
import com.prinodex.kmpbase.resource.text.stringRes.IRemotei18nInfo
import com.prinodex.kmpsaas.accountmgr.entities.TMSVersionData
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.runtime.InitResult
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.RuntimeInitializer
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okio.BufferedSink
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer
import app.account.store.AccountSettingsStore
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

object PlatformEnvironmentInitializerTask : RuntimeInitializer {
    const val TAG = "PlatformEnvironment"
    override val name: String
        get() = TAG

    override fun initialize(config: RuntimeConfig): InitResult {
        CommonModule.commonConfig = config.commonConfig
        // A null config, a null tag or an empty tag leaves the current locale as it is.
        config.commonConfig?.localeTag?.let { tag ->
            if (tag.isNotEmpty()) {
                PrinodexLocale.updateCurrent(tag)
            }
        }
        PrinodexString.setCreateMMKVStore(::createMMKVStore)

        // This only registers the loader; the network and file work runs later, when PrinodexString
        // calls it.
        PrinodexString.setLoadingFromRemoteBlock { locale, version ->
            getRemoteStrings(locale, version)
        }

        AccountSettingsStore.storeProvider = ::createMMKVStore
        AccountClient.setLogListeners(
            info = { tag, msg -> logInfo(tag, msg) },
            error = { tag, msg -> logError(tag, msg) },
        )
        // The result carries only this initializer's name and an empty message; nothing here
        // reports failure.
        return InitResult(name, "")
    }

    private fun logInfo(tag: String, msg: String) {
        GWLog.i(tag, msg)
    }

    private fun logError(tag: String, msg: String) {
        GWLog.e(tag, msg)
    }

    /**
     * Only the first i bytes of the chunk are written, so a reused buffer's leftover bytes never
     * reach the file.
     */
    private fun writeBuffer(sink: BufferedSink, buffer: ByteArray, i: Int) {
        sink.write(buffer, 0, i)
    }

    @OptIn(ExperimentalTime::class)
    private suspend fun getRemoteStrings(locale: String, version: String?): IRemotei18nInfo? {
        // Both services are looked up from the DI container on every call, so it must be filled
        // before PrinodexString runs the loader.
        val httpService: HttpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        val dao: AccountInfoDao = PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
        GWLog.i("PlatformEnvironmentInit", "dao=${dao}")
        val accountInfo = dao.getAccountInfo()
        // Without a stored account there is no user to send, so no request is made.
        if (accountInfo == null) {
            GWLog.e("PlatformEnvironmentInit", "getRemoteStrings accountInfo == null")
            return null
        }
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

        // A missing local version is sent as "0". "Hans" and "Hant" are sent as "zh-Hans" and
        // "zh-Hant", and a missing user id is sent as the literal string "null".
        val response = httpService.unbindThird(
            version ?: "0",
            if (locale == "Hans" || locale == "Hant") "zh-$locale" else locale,
            accountInfo.loginInfo.userId.let { if (it == null) "null" else it.rawValue() }
        )
        // Decode the raw JSON payload of a successful response into TMSVersionData
        val serializer = TMSVersionData.serializer()
        // The untyped response is converted into TMSVersionData, and failures are passed through
        // with their error and data.
        val actionTranslate: ApiResult2<HttpResp<TMSVersionData>?> = when (response) {
            is ApiResult2.Fail -> ApiResult2.Fail(response.error, response.data)
            is ApiResult2.Success -> {
                val resp = response.data
                val element = resp?.data
                // A success with no payload stays a Success here but carries null, so the data
                // check below rejects it.
                if (element == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        // ignoreUnknownKeys and isLenient let extra or loosely formatted server
                        // fields through without failing the decode.
                        val versionData = Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                            prettyPrint = false
                            explicitNulls = false
                            encodeDefaults = true
                        }.decodeFromJsonElement(serializer, element)
                        ApiResult2.Success(HttpResp(versionData, resp.code, resp.msg, resp.requestId))
                    } catch (e: Exception) {
                        // A decoding error becomes a Fail that keeps the original response, so the
                        // log below shows what was received.
                        ApiResult2.Fail(e, resp)
                    }
                }
            }
        }
        if (actionTranslate !is ApiResult2.Success) {
            GWLog.e(
                "PlatformEnvironmentInit",
                "getRemoteStrings.action is not success,action=:$actionTranslate",
            )
            return null
        }
        val data = actionTranslate.data?.data
        if (data == null) {
            GWLog.e("PlatformEnvironmentInit", "getRemoteStrings.data == null action=:$actionTranslate")
            return null
        }
        val downloadUrl = data.downloadUrl
        val hasUpdate = data.hasUpdate
        val versionCode = data.versionCode

        // All three checks must pass: a URL to fetch, an explicit hasUpdate of true, and a version
        // to store with the strings.
        if (downloadUrl.isNullOrEmpty()) {
            GWLog.e("PlatformEnvironmentInit", "getRemoteStrings.data.downloadUrl.isNullOrEmpty()")
            return null
        }
        if (hasUpdate != true) {
            GWLog.e("PlatformEnvironmentInit", "getRemoteStrings.data.hasUpdate != true")
            return null
        }
        if (versionCode.isNullOrEmpty()) {
            GWLog.e("PlatformEnvironmentInit", "getRemoteStrings.versionCode.isNullOrEmpty()")
            return null
        }
        val filePath = PlatformPaths.tempDirectory().toPath()
        // The file name is the last path segment of the URL, so ".../strings_v3.zip" becomes
        // "strings_v3.zip" in the temp directory.
        val fileName = downloadUrl.toPath().name
        if (fileName.isEmpty()) {
            GWLog.e("PlatformEnvironmentInit", "getRemoteStrings.fileName.isNullOrEmpty()")
            return null
        }

        val zipFilePath = filePath.resolve(fileName)
        val fileSystem = FileSystem.SYSTEM
        // Any file left from an earlier run is removed before writing.
        if (fileSystem.exists(zipFilePath)) {
            fileSystem.delete(zipFilePath)
        }
        val fileSink = fileSystem.sink(zipFilePath).buffer()
        //下载远程包
        val downloadAction = try {
            httpService.downloadFile(downloadUrl) { buffer, i ->
                writeBuffer(fileSink, buffer, i)
            }
        } finally {
            fileSink.close()
        }

        if (downloadAction !is ApiResult2.Success) {
            GWLog.e(
                "PlatformEnvironmentInit",
                "getRemoteStrings.downloadFile fail,downloadAction=$downloadAction",
            )
            // A failed download may leave a partial zip, so that file is deleted.
            if (fileSystem.exists(zipFilePath)) {
                fileSystem.delete(zipFilePath)
            }
            return null
        }
        // The zip name minus its last extension plus "_extracted" names the folder, so
        // "strings_v3.zip" unpacks into "strings_v3_extracted" beside it.
        val translatFilePath = filePath.resolve(zipFilePath.name.substringBeforeLast('.') + "_extracted")
        // An existing folder is reused, not cleared, before unzipping.
        if (!fileSystem.exists(translatFilePath)) {
            fileSystem.createDirectories(translatFilePath)
        }
        zipFilePath.unzipTo(translatFilePath)

        val translatFilePost = translatFilePath.resolve("translations.json")
        if (!fileSystem.exists(translatFilePost)) {
            GWLog.e(
                "PlatformEnvironmentInit",
                "getRemoteStrings.translatFile is not exist. $translatFilePost",
            )
            return null
        }
        // use closes the source after the whole file is read as UTF-8 text.
        val strings = fileSystem.source(translatFilePost).buffer().use {
            it.readUtf8()
        }
        // The default Json parser needs a flat object whose values are all strings; any other
        // shape throws out of this method instead of returning null.
        val map = Json.decodeFromString(
            MapSerializer(
                String.serializer(),
                String.serializer(),
            ),
            strings
        )
        // The version recorded is the server's versionCode, not the version that was passed in.
        return IRemotei18nInfo(
            version = versionCode,
            keyAndString = map
        )
    }
}
