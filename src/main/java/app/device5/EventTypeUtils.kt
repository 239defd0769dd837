/*
 * Decides which event-filter types a device offers and whether each one is locked behind a paid
 * service. The configs table pairs each numeric type code with capability predicates.
 * getSupportedEventTypes runs every row through resolveEventType, then gives rows still missing
 * and not fallbackOnly a second chance through resolveFallbackEventType; both paths end in
 * buildLockState whenever a lock must be worked out. Every predicate reads the Contact for the
 * device plus services fetched from ServiceLocator, and a missing service counts as unsupported.
 * getEventTypesByServerTypes is a separate path that maps server label strings to at most four
 * type codes.
 */
package app.device5

import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import app.eventfilter.EventFilterEntity
import logging.Logger2
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_dev_list.entity.EventFilterLockType
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.compo_dev_setting.api.IDeviceInfoUtilApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.kits.DevAIBoxKits
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.t_saas.bean.DevFunCode
import com.landalia.t_saas.bean.http.EventLabels
import com.landalia.t_saas.bean.prowritable.AiDetectType

/**
 * Holds no mutable state, so each call re-reads the contact and services and reflects device state
 * at call time.
 */
object EventTypeUtils {

    /**
     * One table row. altCheck is the type code used as the result key. primaryCheck marks plain,
     * unlocked support. altCheckFn marks AI-box support, with lockCheck deciding whether it is
     * unlocked. lateCheck gates the second pass. aiFlagMask defaults to aiFlag, so only rows that
     * set aiFlag pass a bit into buildLockState from the fallback paths.
     */
    class EventTypeConfig(
        val altCheck: Int,
        val primaryCheck: ((Contact) -> Boolean)? = null,
        val lockType: EventFilterLockType? = null,
        val altCheckFn: ((Contact) -> Boolean)? = null,
        val lockCheck: ((Contact) -> Boolean)? = null,
        val aiBoxOnly: Boolean = false,
        val aiFlag: Int? = null,
        val aiFlagMask: Int? = aiFlag,
        val lateCheck: ((Contact) -> Boolean)? = null,
        val iisAllowed: Boolean = false,
        val fallbackOnly: Boolean = false
    )

    /**
     * Row order is the key order of first-pass hits in the map getSupportedEventTypes returns, so
     * reordering rows changes what callers see. Each code appears once; a duplicate would let a
     * later row overwrite an earlier one in the first pass.
     */
    val configs = listOf(
        EventTypeConfig(2, primaryCheck = EventTypeUtils::isAlwaysSupported),
        EventTypeConfig(113, primaryCheck = EventTypeUtils::isPhotoAlarmSupported),
        EventTypeConfig(114, primaryCheck = EventTypeUtils::isRecordAlarmSupported),
        EventTypeConfig(112, primaryCheck = EventTypeUtils::isAnimalDetectSupported),
        EventTypeConfig(110, primaryCheck = EventTypeUtils::isBirdIdentifySupported),
        EventTypeConfig(111, primaryCheck = EventTypeUtils::isSquirrelDetectSupported),
        EventTypeConfig(
            altCheck = 63,
            primaryCheck = EventTypeUtils::isHumanDetectSupported,
            altCheckFn = EventTypeUtils::isHumanAiBoxFeature,
            lockCheck = EventTypeUtils::isHumanVasFeature,
            aiFlag = 4,
            lateCheck = EventTypeUtils::isHumanVasCloudSupported,
            iisAllowed = true
        ),
        EventTypeConfig(
            altCheck = 104,
            primaryCheck = EventTypeUtils::isPetDetectSupported,
            altCheckFn = EventTypeUtils::isPetAiBoxSupported,
            lockCheck = EventTypeUtils::isPetVasSupported,
            aiFlag = 2,
            lateCheck = EventTypeUtils::isPetAiFlagWithVas,
            iisAllowed = true
        ),
        EventTypeConfig(
            altCheck = 103,
            primaryCheck = EventTypeUtils::isCarDetectSupported,
            altCheckFn = EventTypeUtils::isCarAiBoxSupported,
            lockCheck = EventTypeUtils::isCarVasSupported,
            aiFlag = 1,
            lateCheck = EventTypeUtils::isCarAiFlagWithVas,
            iisAllowed = true
        ),
        EventTypeConfig(
            107,
            primaryCheck = EventTypeUtils::isPackageDetectSupported,
            iisAllowed = true
        ),
        EventTypeConfig(61, primaryCheck = EventTypeUtils::isCallSupported),
        EventTypeConfig(
            105,
            primaryCheck = EventTypeUtils::isFireDetectSupported,
            altCheckFn = EventTypeUtils::isFireAiBoxSupported,
            lockCheck = EventTypeUtils::isFireVasSupported,
            iisAllowed = true,
            fallbackOnly = true
        ),
        EventTypeConfig(
            40,
            primaryCheck = EventTypeUtils::isSmokeSupported,
            iisAllowed = true,
            fallbackOnly = true
        ),
        EventTypeConfig(
            altCheck = 106,
            primaryCheck = EventTypeUtils::isCryDetectSupported,
            lockType = EventFilterLockType.AI_BOX_LOCK,
            altCheckFn = EventTypeUtils::isCryAiBoxSupported,
            lockCheck = EventTypeUtils::isCryVasSupported,
            aiBoxOnly = true,
            iisAllowed = false
        ),
        EventTypeConfig(
            108,
            iisAllowed = true
        )
    )

    /**
     * Both pay-server checks return false when the service is not registered, because a null
     * result does not equal true.
     */
    fun isIisSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
            ?.devSupportIIS(contact.contactId) == true

    /**
     * Used by the pet and car lateCheck predicates, whereas isHumanVasCloudSupported reads the
     * contact's own isSupportVas flag instead.
     */
    fun isVasSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
            ?.devSupportVas(contact.contactId) == true

    /**
     * Makes code 2 a first-pass hit for every contact that is found, so it is always present and
     * unlocked.
     */
    private fun isAlwaysSupported(contact: Contact): Boolean = true

    /**
     * Plain human detection counts only when DevAIBoxKits reports no AI support; otherwise
     * isHumanAiBoxFeature decides. The contact's own hasHumanCheckFeature is consulted only for
     * ids inside the uint32 range.
     */
    private fun isHumanDetectSupported(contact: Contact): Boolean =
        !DevAIBoxKits.isAiSupported(contact.contactId) &&
                (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isSupportHumanDetect(contact.contactId) == true ||
                    (!Uint32Checker.isOutOfUint32Range(contact.contactId) && contact.hasHumanCheckFeature()))

    private fun isHumanAiBoxFeature(contact: Contact): Boolean =
        DevAIBoxKits.isHumanDetectSupported(contact.contactId)

    /**
     * Passed to buildLockState as lateCheckResult, where true unlocks the type outright, so the
     * feature must be both unlocked and enabled.
     */
    private fun isHumanVasFeature(contact: Contact): Boolean =
        DevAIBoxKits.isHumanDetectUnlocked(contact.contactId) &&
                DevAIBoxKits.isHumanDetectEnabled(contact.contactId)

    /**
     * Second-pass gate for code 63. aiSupport must carry bit 4, the contact must report VAS, and
     * it needs either SaaS cloud support or an id outside the uint32 range. Example: aiSupport 5
     * gives 5 and 4 = 4, so the bit test passes.
     */
    private fun isHumanVasCloudSupported(contact: Contact): Boolean =
        ((contact.aiSupport and 4) == 4) &&
                contact.isSupportVas &&
                (contact.gSupportSaasCloud ||
                        Uint32Checker.isOutOfUint32Range(contact.contactId))

    /**
     * As with human detection, plain pet support is ignored on AI-supported devices, so the AI-box
     * predicates take over there.
     */
    private fun isPetDetectSupported(contact: Contact): Boolean =
        !DevAIBoxKits.isAiSupported(contact.contactId) &&
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isSupportPetCheck(contact.contactId) == true

    private fun isPetAiBoxSupported(contact: Contact): Boolean =
        DevAIBoxKits.isPetDetectSupported(contact.contactId)

    /**
     * Same unlocked-and-enabled pairing as the human row; true here makes buildLockState return
     * unlocked immediately.
     */
    private fun isPetVasSupported(contact: Contact): Boolean =
        DevAIBoxKits.isPetDetectUnlocked(contact.contactId) &&
                DevAIBoxKits.isPetDetectEnabled(contact.contactId)

    /**
     * Second-pass gate for code 104: bit 2 of aiSupport plus VAS from the pay server. aiSupport 3
     * passes (3 and 2 = 2), while aiSupport 1 fails.
     */
    private fun isPetAiFlagWithVas(contact: Contact): Boolean =
        (contact.aiSupport and 2) == 2 &&
                isVasSupported(contact)

    private fun isCarDetectSupported(contact: Contact): Boolean =
        !DevAIBoxKits.isAiSupported(contact.contactId) &&
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isSupportCarCheck(contact.contactId) == true

    private fun isCarAiBoxSupported(contact: Contact): Boolean =
        DevAIBoxKits.isCarDetectSupported(contact.contactId)

    private fun isCarVasSupported(contact: Contact): Boolean =
        DevAIBoxKits.isCarDetectUnlocked(contact.contactId) &&
                DevAIBoxKits.isCarDetectEnabled(contact.contactId)

    /**
     * Same test with bit 1 for code 103, so any odd aiSupport value passes the bit check.
     */
    private fun isCarAiFlagWithVas(contact: Contact): Boolean =
        (contact.aiSupport and 1) == 1 &&
                isVasSupported(contact)

    /**
     * Has no AI-box exclusion, so package support holds on any device whose model info reports it.
     */
    private fun isPackageDetectSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.supportPackageDetect(contact.contactId) == true

    /**
     * Requires an id outside the uint32 range, then either the gesture function code or key-call
     * support. The model service is looked up separately for each alternative.
     */
    private fun isCallSupported(contact: Contact): Boolean =
        Uint32Checker.isOutOfUint32Range(contact.contactId) &&
                (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.querySupportByDevFunCode(
                        contact.contactId,
                        DevFunCode.FunCode.Gesture
                    ) == true ||
                        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                            ?.isSupportKeyCall(contact.contactId) == true)

    /**
     * Checks the same function code as isRecordAlarmSupported, so codes 113 and 114 appear or
     * vanish together.
     */
    private fun isPhotoAlarmSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.querySupportByDevFunCode(contact.contactId, DevFunCode.FunCode.PHOTO_RECORD_ALARM) == true

    /**
     * Excluded on AI-supported devices; there isFireAiBoxSupported decides instead.
     */
    private fun isFireDetectSupported(contact: Contact): Boolean =
        !DevAIBoxKits.isAiSupported(contact.contactId) &&
                ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isSupportFireCheck(contact.contactId) == true

    private fun isSmokeSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.isSupportSmoke(contact.contactId) == true

    private fun isFireAiBoxSupported(contact: Contact): Boolean =
        DevAIBoxKits.isFireDetectSupported(contact.contactId)

    private fun isFireVasSupported(contact: Contact): Boolean =
        DevAIBoxKits.isFireDetectUnlocked(contact.contactId) &&
                DevAIBoxKits.isFireDetectEnabled(contact.contactId)

    /**
     * Excludes AI-box cry support, so primaryCheck and altCheckFn for code 106 never both hold. A
     * hit here returns an unlocked entry tagged with the row's AI_BOX_LOCK lockType.
     */
    private fun isCryDetectSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDeviceInfoUtilApi::class.java)
            ?.supportCryDetect(contact.contactId) == true &&
                !DevAIBoxKits.isCryDetectSupported(contact.contactId)

    private fun isCryAiBoxSupported(contact: Contact): Boolean =
        DevAIBoxKits.isCryDetectSupported(contact.contactId)

    private fun isCryVasSupported(contact: Contact): Boolean =
        DevAIBoxKits.isCryDetectUnlocked(contact.contactId) &&
                DevAIBoxKits.isCryDetectEnabled(contact.contactId)

    private fun isRecordAlarmSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.querySupportByDevFunCode(contact.contactId, DevFunCode.FunCode.PHOTO_RECORD_ALARM) == true

    /**
     * Animal and squirrel rows have no fallback predicate and no IIS permission, so a false result
     * here drops the code entirely.
     */
    private fun isAnimalDetectSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.supportOrOpenDetectByType(contact.contactId, AiDetectType.TYPE_SUPPORT_ANIMAL_DETECT) == true

    private fun isBirdIdentifySupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.querySupportByDevFunCode(contact.contactId, DevFunCode.FunCode.BIRD_IDENTIFY) == true

    private fun isSquirrelDetectSupported(contact: Contact): Boolean =
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            ?.supportOrOpenDetectByType(contact.contactId, AiDetectType.TYPE_SUPPORT_SQUIRREL_DETECT) == true

    // Unlocked when IIS is active, or VAS is valid and the AI flag is both supported and enabled
    fun buildLockState(
        contact: Contact,
        aiFlag: Int?,
        iisAllowed: Boolean,
        allowAiBox: Boolean,
        lateCheckResult: Boolean?
    ): EventFilterEntity? {
        // A true lateCheckResult, which comes from the AI-box lockCheck, short-circuits to
        // unlocked before VAS or IIS is read; null and false both fall through.
        val lateS = lateCheckResult == true
        if (lateS) return EventFilterEntity(false)
        val isVas = contact.isSupportVas
        val iisSupported = isIisSupported(contact)
        // IIS counts as active only when the pay server supports it and the contact's iisStatus
        // equals 2.
        val iisActivated = iisSupported && contact.iisStatus == 2
        // Both bit tests require every bit of aiFlag, and both are false for a null flag, so only
        // active IIS can then unlock. Example: aiFlag 4, aiSupport 6, aiInfo 2 gives supportBit
        // true and exinfoBit false, so VAS alone does not unlock.
        val supportBit = aiFlag != null && (contact.aiSupport and aiFlag) == aiFlag
        val exinfoBit = aiFlag != null && (contact.aiInfo and aiFlag) == aiFlag
        val isUnlocked = iisActivated || (isVas && !contact.isCloudExpire && supportBit && exinfoBit)
        if (isUnlocked) return EventFilterEntity(false)

        // Repeats the supportBit test behind isVas. Continuing the example with VAS on, the result
        // is VAS_LOCK even when IIS is also supported.
        val isLocked = aiFlag != null && isVas && (contact.aiSupport and aiFlag) == aiFlag
        val isIisLocked = iisAllowed && iisSupported
        // Precedence is VAS, then IIS, then AI box. Both fallback paths pass allowAiBox false, so
        // they get null when neither VAS nor IIS applies, and the type is then omitted.
        return when {
            isLocked -> EventFilterEntity(true, EventFilterLockType.VAS_LOCK)
            isIisLocked -> EventFilterEntity(true, EventFilterLockType.IIS_LOCK)
            allowAiBox -> EventFilterEntity(true, EventFilterLockType.AI_BOX_LOCK)
            else -> null
        }
    }

    /**
     * Returns an empty map when no contact matches the id. Keys are inserted in order: first-pass
     * hits in table order, then second-pass hits, then 54.
     */
    fun getSupportedEventTypes(deviceId: String): Map<Int, EventFilterEntity> {
        val contact = DevListRepository.findContactByDevId(deviceId) ?: return linkedMapOf()
        Logger2.debug("EventTypeUtils", "getSupportEventTypeByDeviceId: $contact")

        val result = linkedMapOf<Int, EventFilterEntity>()

        for (config in configs) {
            // A null from resolveEventType leaves the code absent, which lets the second pass try
            // it.
            val state = resolveEventType(contact, config) ?: continue
            result[config.altCheck] = state
        }

        // Must run after the first pass so that the containment test sees every first-pass hit and
        // never overwrites one.
        for (config in configs) {
            if (config.altCheck in result || config.fallbackOnly) continue
            val state = resolveFallbackEventType(contact, config) ?: continue
            result[config.altCheck] = state
        }

        // Code 54 is added unlocked for ids inside the uint32 range with contactType 5, outside
        // the table.
        if (!Uint32Checker.isOutOfUint32Range(contact.contactId) && contact.contactType == 5) {
            result[54] = EventFilterEntity(false)
        }
        return result
    }

    fun resolveEventType(
        contact: Contact,
        config: EventTypeConfig
    ): EventFilterEntity? {
        // A primaryCheck hit is always unlocked; lockType only tags it, and only the cry row sets
        // one.
        if (config.primaryCheck?.invoke(contact) == true) {
            val lockType = config.lockType ?: return EventFilterEntity(false)
            return EventFilterEntity(false, lockType)
        }
        return when {
            // On the AI-box path, aiBoxOnly rows are locked unless lockCheck returns true, without
            // reading VAS or IIS. Other rows go to buildLockState with allowAiBox true, which
            // never returns null.
            config.altCheckFn?.invoke(contact) == true -> {
                if (config.aiBoxOnly) {
                    EventFilterEntity(
                        config.lockCheck?.invoke(contact) != true,
                        EventFilterLockType.AI_BOX_LOCK
                    )
                } else {
                    buildLockState(
                        contact,
                        config.aiFlag,
                        config.iisAllowed,
                        true,
                        config.lockCheck?.invoke(contact)
                    )
                }
            }
            // A fallbackOnly row that fails both checks can still appear when IIS is supported.
            // Fire and smoke have a null aiFlagMask, so the result is unlocked if IIS is active
            // and IIS_LOCK otherwise.
            config.fallbackOnly && config.iisAllowed && isIisSupported(contact) ->
                buildLockState(contact, config.aiFlagMask, config.iisAllowed, false, null)
            else -> null
        }
    }

    /**
     * The second pass admits a row on lateCheck or IIS support. For example, code 108 has neither
     * a predicate nor a flag, so it appears only with IIS support: unlocked when iisStatus is 2,
     * IIS_LOCK otherwise.
     */
    fun resolveFallbackEventType(contact: Contact, config: EventTypeConfig): EventFilterEntity? =
        if (config.lateCheck?.invoke(contact) == true ||
            (config.iisAllowed && isIisSupported(contact))
        ) {
            buildLockState(contact, config.aiFlagMask, config.iisAllowed, false, null)
        } else {
            null
        }

    /**
     * Independent of configs. It reads the contact through IDevListApi and the IIS server status,
     * then adds one code for each matching label in a fixed order.
     */
    fun getEventTypesByServerTypes(
        deviceId: String,
        isEnableServer: Boolean,
        serverTypes: List<String>
    ): List<Int> {
        val contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
        val iiServerStatus =
            ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                ?.devIIServerStatus(deviceId)
        val devModelInfoApi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // Insertion order matters, because only the first four codes survive the truncation below.
        var list = mutableListOf<Int>()
        if (isEnableServer) {
            // 根据服务器返回的标签类型，添加对应的报警类型
            if (serverTypes.contains(EventLabels.PHOTO.str)) {
                list.add(113)
            }
            if (serverTypes.contains(EventLabels.RECORD.str)) {
                list.add(114)
            }
            if (serverTypes.contains(EventLabels.Animal.str)) {
                list.add(112)
            }
            if (serverTypes.contains(EventLabels.Bird.str)) {
                list.add(110)
            }
            if (serverTypes.contains(EventLabels.Squirrel.str)) {
                list.add(111)
            }
            if (serverTypes.contains(EventLabels.Smoke.str)) {
                list.add(40)
            }
            if (serverTypes.contains(EventLabels.Fire.str)) {
                list.add(105)
            }
            if (serverTypes.contains(EventLabels.Call.str)) {
                list.add(61)
            }
            if (serverTypes.contains(EventLabels.Cry.str)) {
                list.add(106)
            }
            if (serverTypes.contains(EventLabels.Ring.str)) {
                list.add(54)
            }
            // 人形检测特殊处理：设备支持人形侦测或云服务未过期时，添加人形侦测
            if (serverTypes.contains(EventLabels.Person.str) ||
                serverTypes.contains(EventLabels.Humanact.str)
            ) {
                // A null contact makes the cloud condition false, since null does not equal false.
                if (devModelInfoApi?.supportHumanDetect(deviceId) == true ||
                    contact?.isCloudExpire == false
                ) {
                    list.add(63)
                }
            }
            // 宠物检测特殊处理：检查设备能力、AI配置信息或IIS服务状态
            if (serverTypes.contains(EventLabels.Pet.str)) {
                // The pet and car checks read aiInfo bits, not aiSupport, and also accept an
                // ACTIVATED IIS status; a null status never matches.
                if (devModelInfoApi?.isSupportPetCheck(deviceId) == true ||
                    (contact != null && 2 == (contact.aiInfo and 2)) ||
                    IDevPayServerApi.ServerType.ACTIVATED == iiServerStatus
                ) {
                    list.add(104)
                }
            }
            // 车辆检测特殊处理：检查设备能力、AI配置信息或IIS服务状态
            if (serverTypes.contains(EventLabels.Car.str)) {
                if (devModelInfoApi?.supportCarCheck(deviceId) == true ||
                    (contact != null && 1 == (contact.aiInfo and 1)) ||
                    IDevPayServerApi.ServerType.ACTIVATED == iiServerStatus
                ) {
                    list.add(103)
                }
            }
            // 包裹检测报警事件
            if (serverTypes.contains(EventLabels.Package.str)) {
                list.add(107)
            }
            // Numberplate（车牌）事件类型
            if (serverTypes.contains(EventLabels.Numberplate.str)) {
                list.add(108)
            }
            // 运动检测特殊处理：motion或evttest类型
            if (serverTypes.contains(EventLabels.Motion.str) ||
                serverTypes.contains(EventLabels.Evttest.str)
            ) {
                list.add(2)
            }
            // 紧急报警事件类型
            if (serverTypes.contains(EventLabels.Emergency.str)) {
                list.add(3)
            }
        } else {
            // 当服务器未启用时，添加默认的运动报警类型
            list.add(2)
        }
        // 保留前4个报警类型，超出部分截断
        if (list.size > 4) {
            // Example: labels for photo, record, animal, bird and motion build [113, 114, 112,
            // 110, 2], which is cut to the first four, dropping 2.
            list = list.take(4).toMutableList()
        }
        // 如果列表为空，则添加默认的运动报警类型
        if (list.isEmpty()) {
            // Reached when the server is enabled but no label matched, so the returned list is
            // never empty.
            list.add(2)
        }
        return list
    }
}
