/*
 * Routes each guard-event request for a device to one of several IDevGuardService implementations,
 * which getGuardService picks from the id's uint32 range, the device's contact record and
 * pay-server traffic support. Most public methods log, pick the implementation and forward to it.
 * Three of them return an empty result instead when needAddMark is false. observeLoadStatus builds
 * a one-shot LoadStatus flow: from the contact for ids inside the uint32 range, and from setting
 * and pay-server lookups for ids outside it. Nothing is cached, so every call repeats the
 * ServiceLocator lookups and the routing decision.
 */
package com.landalia.impl_cloud_quatemex.smart_service

import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.entity.BirdIdentify
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDevSettingApi
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.api.IDevGuardService
import com.landalia.impl_cloud_quatemex.smart_service.impl.DoNothingImpl
import com.landalia.impl_cloud_quatemex.smart_service.impl.GDevGuardServiceImpl
import com.landalia.impl_cloud_quatemex.smart_service.impl.LocalDevGuardServiceImpl
import com.landalia.impl_cloud_quatemex.smart_service.impl.VDevGuardServiceImpl
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import logging.Logger2
import eventlist.EventListItem

object GuardServiceFactory {

    fun getPlayUrl2(deviceId: String, eventInfo: EventInfo): Flow<String> {
        Logger2.info("GuardServiceFactory", "getPlayUrl(deviceId=$deviceId, startTime=${eventInfo.startTime}, " +
                "endTime=${eventInfo.endTime}, alarmId=${eventInfo.alarmId})")
        return getGuardService(deviceId).getPlayUrl(deviceId, eventInfo.startTime,
            eventInfo.endTime, eventInfo.alarmId)
    }

    fun getBirdIdentify(deviceId: String, alarmId: String): Flow<BirdIdentify?> {
        return getGuardService(deviceId).getBirdDetail(deviceId, alarmId)
    }

    /**
     * The checks run in order and the first match wins, so an out-of-range id always gets
     * VDevGuardServiceImpl whatever its contact says. Example: a contact with supportVas 2,
     * gSupportSaasCloud false and cloudEventStatus 2 takes the VAS branch, then reaches
     * GDevGuardServiceImpl.
     */
    private fun getGuardService(deviceId: String): IDevGuardService {
        // The contact is null when the list API is not registered or has no record for the id.
        // Every helper below treats null as unsupported.
        val contact = ServiceLocator.getInstance().get(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        return when {
            Uint32Checker.isOutOfUint32Range(deviceId) -> {
                VDevGuardServiceImpl
            }

            isVasSupported(contact) || GuardServiceFactory.isTrafficSupported(deviceId) -> {
                when {
                    isSaasCloudSupported(contact) -> {
                        VDevGuardServiceImpl
                    }

                    isCloudEventEnabled(contact) -> {
                        GDevGuardServiceImpl
                    }

                    else -> {
                        LocalDevGuardServiceImpl
                    }
                }
            }

            // For a null contact, contact?.addType is null, not 0, so a device with no record
            // falls through to LocalDevGuardServiceImpl.
            contact?.addType == 0 -> {
                DoNothingImpl
            }

            else -> {
                LocalDevGuardServiceImpl
            }
        }
    }

    /**
     * A missing pay-server API counts as no traffic support.
     */
    private fun isTrafficSupported(deviceId: String): Boolean {
        return ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devSupportTraffic(deviceId) ?: false
    }


    enum class LoadStatus {
        NORMAL,                     // 正常
        TO_OPEN_CLOUD,              // 需要开通云
        TO_OPEN_GUARD,              // 需要开通守护
        REGION_NOT_SUPPORT_VAS,     // 该区域不支持守护
    }

    /**
     * Only this range check decides between the two paths; the contact plays no part in the
     * choice.
     */
    fun observeLoadStatus(deviceId: String): Flow<LoadStatus> {
        return if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            loadVDevLoadStatus(deviceId)
        } else {
            loadGDevLoadStatus(deviceId)
        }
    }

    /**
     * Sends one status and then cancels the producer; awaitClose keeps the channelFlow open until
     * that cancellation closes it.
     */
    private fun loadGDevLoadStatus(deviceId: String): Flow<LoadStatus> = channelFlow {
        val api = ServiceLocator.getInstance().get(IDevListApi::class.java)
        val contact = api?.obtainDevInfoWithDevId(deviceId)
        val service = getGuardService(deviceId)

        // Falls back to true when the API or the contact is missing, so the region check below
        // never fires for unknown devices. This repeats the contact lookup made above.
        val isSupportVas = ServiceLocator.getInstance().get(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
            ?.isSupportVas ?: true
        // Only the V and G implementations can produce a status other than NORMAL.
        // LocalDevGuardServiceImpl and DoNothingImpl always map to NORMAL.
        val status = when (service) {
            is VDevGuardServiceImpl -> {
                when {
                    // The region status needs both VAS and traffic to be unsupported. Traffic
                    // support alone is enough to pass.
                    !isSupportVas && !isTrafficSupported(deviceId) -> {
                        LoadStatus.REGION_NOT_SUPPORT_VAS
                    }
                    // In this branch, NORMAL depends on uploadCLoudStatus being 0, which is the
                    // opposite test from the G branch below.
                    contact != null && isCloudUploadDisabled(contact) -> {
                        LoadStatus.NORMAL
                    }
                    else -> {
                        LoadStatus.TO_OPEN_GUARD
                    }
                }
            }
            is GDevGuardServiceImpl -> {
                when {
                    !isSupportVas && !isTrafficSupported(deviceId) -> {
                        LoadStatus.REGION_NOT_SUPPORT_VAS
                    }
                    contact != null && isCloudUploadEnabled(contact) -> {
                        LoadStatus.NORMAL
                    }
                    else -> {
                        LoadStatus.TO_OPEN_GUARD
                    }
                }
            }

            else -> {
                LoadStatus.NORMAL
            }
        }
        trySend(status)
        cancel()

        awaitClose {
            cancel()
        }
    }

    private fun loadVDevLoadStatus(deviceId: String): Flow<LoadStatus> = channelFlow {
        // If model info has no writable value, the status is computed only after the IoT read
        // callback runs. If IDevIotReadApi is absent, nothing is sent and the flow waits in
        // awaitClose.
        val writable = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getDevModelInfo(deviceId)?.writable
        if (writable == null) {
            ServiceLocator.getInstance().get(IDevIotReadApi::class.java)?.readDevice(deviceId) {
                trySend(loadStatusOf(deviceId))
                cancel()
            }
        } else {
            trySend(loadStatusOf(deviceId))
            cancel()
        }

        awaitClose {
            cancel()
        }
    }

    private fun isCloudEventEnabled(contact: Contact?): Boolean {
        // Only the value 2 counts as enabled.
        return contact != null && contact.cloudEventStatus == 2
    }

    private fun isVasSupported(contact: Contact?): Boolean {
        // A device with gSupportSaasCloud passes even when supportVas is not 2. getGuardService
        // then sends that device to VDevGuardServiceImpl.
        return (contact != null && contact.supportVas == 2
                ) || (contact != null && contact.gSupportSaasCloud)
    }

    private fun isSaasCloudSupported(contact: Contact?): Boolean {
        return contact != null && contact.gSupportSaasCloud
    }

    fun isCloudUploadEnabled(contact: Contact?): Boolean {
        // A null contact or a null contactConfig gives null, and null != 0 is true, so missing
        // data counts as enabled.
        return contact?.contactConfig?.uploadImageCloud != 0
    }

    fun isCloudUploadDisabled(contact: Contact?): Boolean {
        // Unlike the check above, a null contact counts as not disabled here.
        return contact != null && contact.uploadCLoudStatus == 0
    }

    /**
     * The region check comes first, then the alert check. The upload check gives NORMAL on both of
     * its branches. With no settings API, hasOpenAlert is false, so the result is TO_OPEN_GUARD
     * unless the region check already matched.
     */
    fun loadStatusOf(deviceId: String): LoadStatus {
        val settingApi = ServiceLocator.getInstance().get(IDevSettingApi::class.java)
        val hasOpenUpload =
            settingApi?.hasOpenUpload(deviceId) ?: false
        val hasOpenAlert =
            settingApi?.hasOpenAlert(deviceId) ?: false

        // A missing pay-server API leaves supportVas true, so the region status needs the API to
        // report false.
        val supportVas = ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devSupportVas(deviceId) ?: true
        val supportTraffic = ServiceLocator.getInstance().get(IDevPayServerApi::class.java)?.devSupportTraffic(deviceId) ?: false
        when {
            !supportVas && !supportTraffic -> {
                return LoadStatus.REGION_NOT_SUPPORT_VAS
            }
            !hasOpenAlert -> {
                return LoadStatus.TO_OPEN_GUARD
            }
            !hasOpenUpload -> {
                return LoadStatus.NORMAL
            }
            else -> return LoadStatus.NORMAL
        }
    }

    /**
     * Delegates directly to the chosen implementation's cache check for that date.
     */
    fun isDateLoadable(deviceId: String, date: Long): Boolean = getGuardService(deviceId).isAlarmCached(deviceId, date)

    fun loadGuardEvents2(deviceId: String, startTime: Long, lastAlarmId: String): Flow<GuardEventResult> {
        Logger2.info("GuardServiceFactory", "loadGuardEvents(deviceId=$deviceId, startTime=$startTime, lastAlarmId=$lastAlarmId)")
        // getGuardService is evaluated twice here, and each call repeats the contact and
        // pay-server lookups.
        if (!getGuardService(deviceId).needAddMark(deviceId, startTime)) {
            Logger2.info("GuardServiceFactory", "loadGuardEvents dateCanLoadEvent return false")
            // The short-circuit emits one empty GuardEventsLoaded result rather than an empty
            // flow, so collectors still get a value.
            return flowOf(GuardEventResult.GuardEventsLoaded(mutableListOf()))
        }
        return getGuardService(deviceId).getCloudState(deviceId, startTime, lastAlarmId)
    }

    fun queryHotKey2(deviceId: String, startTime: Long): Flow<List<String>> {
        Logger2.info("GuardServiceFactory", "queryHotKey(deviceId=$deviceId, startTime=$startTime)")
        if (!getGuardService(deviceId).needAddMark(deviceId, startTime)) {
            return flowOf(mutableListOf())
        }
        // The start time is cut to the start of its day before the query, so any time within a day
        // gives the same result.
        return getGuardService(deviceId).getAlarmIds(deviceId, DateUtils.getDayStartMillis(startTime))
    }

    fun querySearchAlarm2(deviceId: String, searchKey: String, startTime: Long): Flow<List<EventListItem>> {
        Logger2.info("GuardServiceFactory", "querySearchAlarm(deviceId=$deviceId, searchKey=$searchKey, startTime=$startTime)")
        if (!getGuardService(deviceId).needAddMark(deviceId, startTime)) {
            // Sends one empty list and cancels, instead of using flowOf as the two methods above
            // do.
            return channelFlow {
                trySend(mutableListOf())
                cancel()
            }
        }
        // The search uses the same start-of-day cut as queryHotKey2.
        return getGuardService(deviceId).searchAlarm(deviceId, searchKey, DateUtils.getDayStartMillis(startTime))
    }

    fun loadGuardDates2(deviceId: String): Flow<List<Long>> {
        Logger2.info("GuardServiceFactory", "loadGuardDates(deviceId=$deviceId)",)
        return getGuardService(deviceId).getAlarmDays(deviceId)
    }

    /**
     * remove event
     */
    fun removeCacheEvent2(deviceId: String, alarmIds: List<String>, dateTime: Long, isVGuard: Boolean) {
        Logger2.info("GuardServiceFactory", "removeCacheEvent(deviceId=$deviceId, alarmIds=$alarmIds, dateTime=$dateTime, isVGuard=$isVGuard)")
        // The isVGuard flag is passed through unchanged; it is not checked against the
        // implementation that getGuardService picks.
        return getGuardService(deviceId).removeCacheEvent(deviceId, alarmIds, dateTime, isVGuard)
    }

    fun deleteDevGuardEvents2(deviceId: String, deleteAlarmEvent: List<EventInfo>, dateTime: Long, callBack: (Boolean) -> Unit) {
        Logger2.info("GuardServiceFactory", "deleteDevGuardEvents(deviceId=$deviceId, alarmIds=$deleteAlarmEvent, dateTime=$dateTime)")
        // Compared by identity with the singleton. GDevGuardServiceImpl gets each event's numeric
        // id as a string, and every other implementation gets alarmId.
        val deleteIds = if (getGuardService(deviceId) == GDevGuardServiceImpl) {
            deleteAlarmEvent.map { it.id.toString() }
        } else {
            deleteAlarmEvent.map { it.alarmId }
        }
        // The ids are copied into a mutable list for the delegate, and callBack is handed over
        // untouched, so the implementation alone decides when and with what value it is invoked.
        getGuardService(deviceId).deleteAlarms(deviceId, deleteIds.toMutableList(), dateTime, callBack)
    }

    fun openGuard2(deviceId: String): Flow<Boolean> {
        Logger2.info("GuardServiceFactory", "openGuard(deviceId=$deviceId)",)
        // The returned flow comes straight from the chosen implementation, with no fallback value.
        return getGuardService(deviceId).openGuard(deviceId)
    }
}
