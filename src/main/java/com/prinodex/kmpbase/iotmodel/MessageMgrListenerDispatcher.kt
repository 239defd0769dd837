/*
 * Routes device property pushes from the message manager to a per-device repository and ignores
 * every other callback. Each push looks up or creates the repository for its deviceId through
 * ThingModelRepositoryCache, using this dispatcher's serializer, then hands it the JSON and path.
 * The companion keeps one listener per serializer, so registering the same type again yields the
 * same instance.
 */
package com.prinodex.kmpbase.iotmodel

import com.prinodex.kmpbase.iotvideo.message.IMessageMgr
import com.prinodex.kmpbase.logger.GWLog
import kotlinx.serialization.KSerializer

/**
 * 全局注册的 MessageMgr.Listener，负责将硬件推送分发到对应的 Repository。
 *
 * - 硬件推送 → onUpdateProperty → 按 deviceId 获取或创建 [ThingModelRepository] → handlePropertyChange
 *
 * 每个 [KSerializer] 只创建一个 dispatcher。
 */
class MessageMgrListenerDispatcher<T : IThingModel>(
    val modelSerializer: KSerializer<T>
) : IMessageMgr.Listener {

    override fun onUpdateProperty(json: String, path: String, deviceId: String) {
        GWLog.d(TAG, "[onUpdateProperty] path=$path, jsonLen=${json.length}")
        // On a cache hit the existing repository is returned as is, whatever serializer it was
        // built with.
        val model = ThingModelRepositoryCache.getOrCreate(deviceId, modelSerializer)
        model.handlePropertyChange(json, path)
    }

    override fun onReceiveOnlineMsg(msg: String, topic: String) {}
    override fun onReceiveEvent(event: String, topic: String) {}
    override fun onReceivePassthroughMsg(msg: ByteArray, deviceId: String) {}

    companion object {
        private val TAG = "ThingModelRepositoryCac"
        private val listenerCache = mutableMapOf<KSerializer<*>, IMessageMgr.Listener>()

        fun <T : IThingModel> getOrCreate(serializer: KSerializer<T>): IMessageMgr.Listener {
            // The lookup goes by serializer equality, so repeated calls for one model type return
            // the first dispatcher.
            return listenerCache.getOrPut(serializer) {
                MessageMgrListenerDispatcher(serializer)
            }
        }
    }
}
