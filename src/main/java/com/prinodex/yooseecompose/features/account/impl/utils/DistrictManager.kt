/*
 * Loads the district list once from a bundled JSON resource and exposes it, together with the
 * chosen default district, as state flows. initialize has to run first, because every lookup and
 * save reads districts.value, which stays empty until then. On the mainland channel on iOS the
 * default is always the China entry. Elsewhere the default comes from the stored selection, then
 * the locale region, then the first entry. A save updates the flow first and then persists through
 * AccountSettingsStore.
 */
package com.prinodex.yooseecompose.features.account.impl.utils

import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.currentPlatform
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.common.isIos
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.yooseecompose.features.account.api.entities.District
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import resources.ResourceReader
import app.account.store.AccountSettingsStore

object DistrictManager {
    /**
     * Serializes initialize, so concurrent callers parse the file once; a later caller finds a
     * non-empty list and returns.
     */
    private val mutex = Mutex()
    private val mutableDistricts = MutableStateFlow<List<District>>(emptyList())
    val districts: StateFlow<List<District>> = mutableDistricts

    private val mutableDefaultDistrict = MutableStateFlow<District?>(null)
    val defaultDistrict: StateFlow<District?> = mutableDefaultDistrict

    suspend fun initialize() {
        mutex.withLock {
            // If the parsed file is empty, the list stays empty, so the next call reads the file
            // again.
            if (mutableDistricts.value.isNotEmpty()) return@withLock

            val json = Json {
                // Lets the JSON carry fields that District does not declare.
                ignoreUnknownKeys = true
            }
            val jsonString = ResourceReader.readBytes("files/CountryCode.json").decodeToString()
            val list = json.decodeFromString(
                ListSerializer(District.serializer()),
                jsonString
            ).toList()
            mutableDistricts.update { list }
            mutableDefaultDistrict.update {
                if (isMainlandChannel() && currentPlatform().isIos) {
                    list.findChinaDistrict()
                } else {
                    AccountSettingsStore.loadSelectedDistrict()
                        ?: list.findByRegion()
                        ?: list.firstOrNull()
                }
            }
        }
    }

    /**
     * Matches case-insensitively after trimming; a null name or no match leaves the default
     * unchanged.
     */
    fun selectDistrictByName(name: String?) {
        val selected = districts.value
            .firstOrNull { it.district.equals(name?.trim(), ignoreCase = true) }
            ?: return
        saveDefaultDistrict(selected)
    }

    private fun List<District>.findByRegion(): District? {
        val region = PrinodexLocale.current.region
        return firstOrNull { it.district.equals(region, ignoreCase = true) }
    }

    private fun List<District>.findChinaDistrict(): District? = firstOrNull { it.isChinaDistrict() }

    /**
     * Requires both the name CN and districtCode 86, so a CN entry with any other code does not
     * count.
     */
    private fun District.isChinaDistrict(): Boolean =
        district.equals("CN", ignoreCase = true) && districtCode == 86

    private fun isMainlandChannel(): Boolean {
        val channel = CommonModule.commonConfig?.appChannel ?: DEFAULT_APP_CHANNEL
        return channel == AppChannel.MAIN_LAND
    }

    /**
     * On the mainland channel the argument is ignored and the China entry is returned. Otherwise a
     * case-insensitive name match is returned, but never the CN entry, and a null district yields
     * null.
     */
    fun findMatchingDistrict(district: District?): District? {
        if (isMainlandChannel()) {
            return districts.value.findChinaDistrict()
        }
        val typed = district?.district
        return districts.value.firstOrNull {
            it.district.equals(typed, ignoreCase = true) && !it.district.equals("CN", ignoreCase = true)
        }
    }

    fun getChinaDistrict(): District? = districts.value.findChinaDistrict()

    fun saveDefaultDistrict(district: District) {
        // On the mainland channel on iOS any argument is swapped for the China entry, and nothing
        // is saved if that entry is missing.
        val target = if (isMainlandChannel() && currentPlatform().isIos) {
            districts.value.findChinaDistrict() ?: return
        } else {
            district
        }
        // Each pass stores target if the value is unchanged since it was read, and retries after a
        // concurrent write.
        while (true) {
            val current = mutableDefaultDistrict.value
            if (mutableDefaultDistrict.compareAndSet(current, target)) break
        }
        // A persistence failure is logged with only the exception class name, and the in-memory
        // default keeps the new value.
        runCatching { AccountSettingsStore.saveSelectedDistrict(target) }
            .onFailure { error ->
                GWLog.w("DistrictManager", "save default district failed: ${error::class.simpleName}")
            }
    }
}
