/*
 * Extension functions that turn the GW ad SDK and HTTP entities into the matching Prinodex
 * entities, each building a new target object through its constructor. Fields are copied by name,
 * so a renamed constructor parameter fails to compile rather than silently moving a value to the
 * wrong field.
 */
package app.ad4

import app.ad3.AdTypeLookup
import com.raltara.GWAdSDK.entity.AdSourceInfo
import com.raltara.GWAdSDK.entity.GwAdPositionInfo
import com.raltara.gwAdvertise.httpentity.GwAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdInfoEntity
import com.landalia.lib_ad.entity.PrinodexAdPositionInfo
import com.landalia.lib_ad.entity.PrinodexAdSourceInfo

/**
 * 广告相关数据类型映射方法
 */
fun GwAdInfoEntity.DataBean.toDataBean(): PrinodexAdInfoEntity.DataBean {
    // Only these eight fields carry over; any other property on the source bean is dropped.
    return PrinodexAdInfoEntity.DataBean(
        advId = advId,
        title = this.title,
        advType = advType,
        openWayType = openWayType,
        fileType = fileType,
        url = url,
        linkUrl = linkUrl,
        extendName = extendName
    )
}

/**
 * 广告信息数据类型映射方法
 */
fun GwAdInfoEntity.toInfoEntity(): PrinodexAdInfoEntity {
    // A null data stays null; otherwise the nested bean goes through toDataBean above.
    return PrinodexAdInfoEntity(
        code = code,
        msg = this.msg,
        requestId = requestId,
        data = data?.toDataBean()
    )
}

/**
 * 广告位信息映射方法
 */
fun GwAdPositionInfo.toPositionInfo(): PrinodexAdPositionInfo {
    // raltaraAdType is translated through AdTypeLookup by its value, not copied as is.
    return PrinodexAdPositionInfo(
        thirdPlatForm = thirdPlatForm,
        advSourceNick = advSourceNick,
        positionId = positionId,
        appId = appId,
        adType = adType,
        prinodexAdType = AdTypeLookup.findAdType(raltaraAdType.value),
        gwAdId = gwAdId,
        adSourceId = adSourceId
    )
}

/**
 * 广告渠道信息
 */
fun AdSourceInfo.toSourceInfo(): PrinodexAdSourceInfo {
    // ecpm and the three duration values are copied unchanged, with no unit conversion.
    return PrinodexAdSourceInfo(
        adSourceName = adSourceName,
        ecpm = ecpm,
        loadDuration = loadDuration,
        renderDuration = renderDuration,
        adSourceSdk = adSourceSdk,
        sdkInitDuration = sdkInitDuration
    )
}
