package com.prinodex.kmpsaas.yooseeiotmodel

import com.prinodex.kmpbase.iotmodel.IThingModelRepository
import com.prinodex.kmpbase.iotmodel.MessageMgrListenerDispatcher
import com.prinodex.kmpbase.iotmodel.ThingModelCacheImpl
import com.prinodex.kmpbase.iotmodel.ThingModelRepositoryCache
import com.prinodex.kmpbase.iotvideo.message.IMessageMgr
import com.prinodex.kmpbase.iotvideo.message.MessageMgr
import com.prinodex.kmpsaas.yooseeiotmodel.model.PrinodexIoTModel

/**
 * 获取或创建指定 deviceId 的 PrinodexIoTModel ThingModelRepository。
 *
 * 内部自动使用 [ThingModelCacheImpl] 作为缓存后端，deviceId 作为 SN。
 *
 * 返回的 repository 为包装后的实现，对 [takeAction] 增加了防御策略
 * （低电量状态下阻断 takeAction 发送并抛出 [DeviceLowBatteryException]），
 * 其他操作直接委托给底层 repository。
 *
 * @param deviceId 设备 SN
 * @return 包装后的 [IThingModelRepository]
 */
internal fun getPrinodexIoTModelRepo(deviceId: String): IThingModelRepository<PrinodexIoTModel> {
    val cache = ThingModelCacheImpl()
    val underlyingRepo = ThingModelRepositoryCache.getOrCreate(
        deviceId = deviceId,
        modelSerializer = PrinodexIoTModel.serializer(),
        cache = cache
    )
    // Each call returns a new wrapper, so every repository handed out here applies the low-battery
    // check.
    return GuardedPrinodexIoTModelRepo(underlyingRepo)
}

/**
 * 将 PrinodexIoTModel 的消息监听器注册到 [MessageMgr]。
 *
 * 使用 [MessageMgrListenerDispatcher.getOrCreate] 获取分发器。
 */
fun registerPrinodexIoTModelRepo(){
    val messageMgr:IMessageMgr = MessageMgr
    val serializer = PrinodexIoTModel.serializer()
    // The remove-then-add below only prevents duplicates if getOrCreate returns the same listener
    // instance on every call.
    val listener = MessageMgrListenerDispatcher.getOrCreate(serializer)
    // 先移除再添加，防止重复注册导致消息重复处理
    messageMgr.removeListener(listener)
    messageMgr.addListener(listener)
}
