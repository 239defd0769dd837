/*
 * Converts devices between the flat database row DeviceEntity and the nested Device model, in both
 * directions. toDevice narrows the Long columns to Int and groups each set of prefixed columns
 * (saas, raltara, vss, fc, ai, cc, fe, ab, iis, fgd, ics, ies, bis) into its nested object.
 * toEntity widens those Ints back to Long and flattens the nested objects into the same columns.
 * The three vss flags are stored as Long: toDevice reads any nonzero value as true, and toEntity
 * writes 1L or 0L. A Long column comes back unchanged from a round trip only when its value fits
 * in Int. The freeEvs revProIds list is kept in a single text column, written with joinEscaped and
 * read with splitEscaped.
 */
package com.prinodex.yooseecompose.core.data.device

import app.account.model.DeviceEntity
import com.prinodex.yooseecompose.core.data.device.model.Device

/**
 * 设备数据映射扩展
 * Entity <-> Model 互转（扁平化 Entity <-> 嵌套 Model）
 */

/**
 * Entity → Device（扁平化 → 嵌套）
 */
fun DeviceEntity.toDevice(): Device = Device(
    userId = userId,
    deviceId = deviceId,
    relationInt = relationInt.toInt(),
    remarkName = remarkName,
    picDays = picDays.toInt(),
    cloudStatusInt = cloudStatusInt.toInt(),
    linkType = linkType?.toInt(),
    devFunCode = devFunCode?.toInt(),
    propertiesLong = propertiesLong,
    saas = Device.Saas(
        useTo = saasUseTo,
        permission = saasPermission.toInt(),
        productId = saasProductId,
        productModel = saasProductModel,
        sn = saasSn,
        lastBindTime = saasLastBindTime,
    ),
    raltara = Device.Raltara(
        secretKey = raltaraSecretKey,
        modifyTime = raltaraModifyTime,
        devConfig = raltaraDevConfig,
        permission = raltaraPermission,
    ),
    vss = Device.Vss(
        accessWay = vssAccessWay.toInt(),
        cornerUrl = vssCornerUrl,
        mgsEnable = vssMgsEnable.toInt() != 0,
        oldVss = vssOldVss.toInt() != 0,
        permanent = vssPermanent.toInt() != 0,
        storageDuration = vssStorageDuration.toInt(),
        support = vssSupport.toInt(),
        type = vssType.toInt(),
        vssExpireTime = vssVssExpireTime,
        vssRenew = vssVssRenew.toInt(),
    ),
    fourCard = Device.FourCard(
        cardRegion = fcCardRegion,
        cornerUrl = fcCornerUrl,
        factoryId = fcFactoryId.toInt(),
        fgExpireTime = fcFgExpireTime,
        fgRenew = fcFgRenew.toInt(),
        purchaseUrl = fcPurchaseUrl,
        status = fcStatus.toInt(),
        support = fcSupport.toInt(),
        surplusFlow = fcSurplusFlow,
        totalFlow = fcTotalFlow,
        useFlow = fcUseFlow,
    ),
    ai = Device.Ai(aiInfo = aiAiInfo.toInt(), aiSupport = aiAiSupport.toInt()),
    custCare = Device.CustCare(
        entId = ccEntId,
        `switch` = ccSwitch.toInt(),
        url = ccUrl,
    ),
    freeEvs = Device.FreeEvs(
        status = feStatus,
        revProIds = feRevProIds?.splitEscaped(),
    ),
    aiBox = Device.AiBox(
        support = abSupport.toInt(),
        supportFunc = abSupportFunc.toInt(),
        unlockFunc = abUnlockFunc.toInt(),
        enableFunc = abEnableFunc.toInt(),
        chargedRegion = abChargedRegion.toInt(),
    ),
    iis = Device.Iis(
        support = iisSupport.toInt(),
        status = iisStatus.toInt(),
        endTime = iisEndTime,
    ),
    fourGDev = Device.FourGDev(
        switchMinSignal = fgdSwitchMinSignal.toInt(),
        networkAdvice = fgdNetworkAdvice.toInt(),
        triggerCaptchaSec = fgdTriggerCaptchaSec.toInt(),
    ),
    ics = Device.Ics(
        support = icsSupport.toInt(),
        status = icsStatus.toInt(),
        endTime = icsEndTime,
    ),
    ies = Device.Ies(
        support = iesSupport.toInt(),
        status = iesStatus.toInt(),
        endTime = iesEndTime,
        trial = iesTrial.toInt(),
        totalTimes = iesTotalTimes,
        leftTimes = iesLeftTimes,
    ),
    bis = Device.Bis(
        support = bisSupport.toInt(),
        status = bisStatus.toInt(),
        endTime = bisEndTime,
    ),
    sort = sort.toInt(),
)

/**
 * Device → Entity（嵌套 → 扁平化）
 */
fun Device.toEntity(): DeviceEntity = DeviceEntity(
    userId = userId,
    deviceId = deviceId,
    relationInt = relationInt.toLong(),
    remarkName = remarkName,
    picDays = picDays.toLong(),
    cloudStatusInt = cloudStatusInt.toLong(),
    linkType = linkType?.toLong(),
    devFunCode = devFunCode?.toLong(),
    propertiesLong = propertiesLong,
    sort = sort.toLong(),
    saasUseTo = saas.useTo,
    saasPermission = saas.permission.toLong(),
    saasProductId = saas.productId,
    saasProductModel = saas.productModel,
    saasSn = saas.sn,
    saasLastBindTime = saas.lastBindTime,
    raltaraSecretKey = raltara.secretKey,
    raltaraModifyTime = raltara.modifyTime,
    raltaraDevConfig = raltara.devConfig,
    raltaraPermission = raltara.permission,
    vssAccessWay = vss.accessWay.toLong(),
    vssCornerUrl = vss.cornerUrl,
    vssMgsEnable = if (vss.mgsEnable) 1L else 0L,
    vssOldVss = if (vss.oldVss) 1L else 0L,
    vssPermanent = if (vss.permanent) 1L else 0L,
    vssStorageDuration = vss.storageDuration.toLong(),
    vssSupport = vss.support.toLong(),
    vssType = vss.type.toLong(),
    vssVssExpireTime = vss.vssExpireTime,
    vssVssRenew = vss.vssRenew.toLong(),
    fcCardRegion = fourCard.cardRegion,
    fcCornerUrl = fourCard.cornerUrl,
    fcFactoryId = fourCard.factoryId.toLong(),
    fcFgExpireTime = fourCard.fgExpireTime,
    fcFgRenew = fourCard.fgRenew.toLong(),
    fcPurchaseUrl = fourCard.purchaseUrl,
    fcStatus = fourCard.status.toLong(),
    fcSupport = fourCard.support.toLong(),
    fcSurplusFlow = fourCard.surplusFlow,
    fcTotalFlow = fourCard.totalFlow,
    fcUseFlow = fourCard.useFlow,
    aiAiInfo = ai.aiInfo.toLong(),
    aiAiSupport = ai.aiSupport.toLong(),
    ccEntId = custCare.entId,
    ccSwitch = custCare.`switch`.toLong(),
    ccUrl = custCare.url,
    feStatus = freeEvs.status,
    feRevProIds = freeEvs.revProIds?.joinEscaped(),
    abSupport = aiBox.support.toLong(),
    abSupportFunc = aiBox.supportFunc.toLong(),
    abUnlockFunc = aiBox.unlockFunc.toLong(),
    abEnableFunc = aiBox.enableFunc.toLong(),
    abChargedRegion = aiBox.chargedRegion.toLong(),
    iisSupport = iis.support.toLong(),
    iisStatus = iis.status.toLong(),
    iisEndTime = iis.endTime,
    fgdSwitchMinSignal = fourGDev.switchMinSignal.toLong(),
    fgdNetworkAdvice = fourGDev.networkAdvice.toLong(),
    fgdTriggerCaptchaSec = fourGDev.triggerCaptchaSec.toLong(),
    icsSupport = ics.support.toLong(),
    icsStatus = ics.status.toLong(),
    icsEndTime = ics.endTime,
    iesSupport = ies.support.toLong(),
    iesStatus = ies.status.toLong(),
    iesEndTime = ies.endTime,
    iesTrial = ies.trial.toLong(),
    iesTotalTimes = ies.totalTimes,
    iesLeftTimes = ies.leftTimes,
    bisSupport = bis.support.toLong(),
    bisStatus = bis.status.toLong(),
    bisEndTime = bis.endTime,
)

// 避免"|"冲突，用转义字符。
private fun String.splitEscaped(): List<String> {
    // Walks the string one character at a time and builds the current element in a StringBuilder.
    // A single '|' ends an element, and a doubled '|' stands for one literal '|'. For example,
    // "a||b|c" gives "a", then a literal '|', then "b", and the lone '|' closes "a|b". The final
    // "c" is added after the loop, so the result is ["a|b", "c"].
    val result = mutableListOf<String>()
    val current = StringBuilder()

    var i = 0
    while (i < length) {
        val c = this[i]
        if (c == '|') {
            // peek clause
            val next = getOrNull(i + 1)
            if (next == '|') {
                // "||" → literal '|'
                current.append('|')
                // Both characters of the pair are consumed, so the second '|' is not seen again as
                // a separator.
                i += 2
            } else {
                result.add(current.toString())
                // The buffer is cleared so the next element starts empty.
                current.setLength(0)
                i += 1
            }
        } else {
            current.append(c)
            i += 1
        }
    }
    // The last element has no separator after it, so it is added here. As a result, n separators
    // always yield n + 1 elements, and an empty input yields one empty element.
    result.add(current.toString())
    return result
}

/**
 * Doubles every '|' inside an element before joining the elements with a single '|'. For example,
 * ["a|b", "c"] becomes "a||b|c", which is the form splitEscaped reads back.
 */
private fun List<String>.joinEscaped(): String =
    joinToString(separator = "|") { it.replace("|", "||") }
