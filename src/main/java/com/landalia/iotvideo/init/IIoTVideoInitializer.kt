package com.landalia.iotvideo.init

import android.app.Application
import android.content.Context
import com.landalia.iotvideo.api.IP2PAlgorithm

/**
 * Contract for the IoT Video init facade. Most members have empty default bodies, so an
 * implementation only has to supply getP2pAlgorithm, updateAccessToken and getApplicationContext.
 */
interface IIoTVideoInitializer {

    /**
     * Keys read from the extensionsData map passed to initIot. The inner initializer checks them
     * at register time, and they take precedence over the register arguments.
     */
    companion object {
        /**
         *  自定义p2p HOST
         *  App可通过extensionsData传入外部定制的p2p HOST
         */
        const val IOT_P2P_HOST_KEY = "IOT_HOST"

        /**
         * 自定义p2p端口类型
         */
        const val IOT_P2P_PORT_KEY = "IOT_P2P_PORT_TYPE"
    }

    /**
     * 设备ID类型
     */
    enum class DevIdType(val type: Int) {
        /** WiFi 模块类设备 */
        TID(1),
        /** DID */
        DID(2),
        /** 其他三方设备 */
        THIRD_ID(3);
        companion object {
            /**
             * An unknown type code falls back to TID rather than throwing, so a bad code is
             * treated as a WiFi module device.
             */
            fun transform(type: Int): DevIdType {
                entries.forEach {
                    if (it.type == type) {
                        return it
                    }
                }
                return TID
            }
        }
    }

    /**
     * P2P端口类型
     */
    enum class P2PPortType(val type: Int) {
        /** 默认方式 */
        DEFAULT(0),

        /** 固定获取后续服务器分配的端口 */
        FIXED_HW(1),

        /** 固定获取原有的HN对应端口 */
        FIXED_HN(2);
        companion object {

            /**
             * An unknown port code falls back to DEFAULT.
             */
            fun transform(type: Int): P2PPortType {
                entries.forEach {
                    if (it.type == type) {
                        return it
                    }
                }
                return DEFAULT
            }
        }
    }

    /**
     *  p2p算法接口对象
     */
    fun getP2pAlgorithm(): IP2PAlgorithm

    /**
     * 初始化iot
     *
     * @param extensionsData 预留数据。key为特定的值可影响iot内部功能
     *
     */
    fun initIot(application: Application, extensionsData: Map<String, Any>? = null) {}

    /**
     * 注册
     *
     * @param devId 设备ID
     * @param accessToken token(凭证)
     */
    fun register(devId: Long, accessToken: String) {}

    /**
     * 注册
     *
     * @param devId 设备ID
     * @param accessToken token(凭证)
     * @param devType 设备ID类型
     */
    fun register(devId: Long, accessToken: String, devType: DevIdType) {}

    /**
     * 注册
     *
     * @param devId 设备ID
     * @param accessToken token(凭证)
     * @param devType 设备ID类型
     * @param p2pUrl p2p 地址
     * @param p2pPort p2p 端口
     * @param appVersion app版本,格式如下 `x.y.z.w` 不可大于4段数字
     */
    fun register(
        devId: Long, accessToken: String, devType: DevIdType, p2pUrl: String,
        p2pPortType: P2PPortType,
        p2pPort: Short, appVersion: String
    ) {}

    /**
     * 取消注册
     */
    fun unregister() {}

    /**
     * 更新AccessToken
     *
     * @param accessToken token(凭证)
     *
     */
    fun updateAccessToken(accessToken: String)

    /**
     * 添加状态监听器
     *
     * @param listener 状态变更监听器
     *
     */
    fun addStateListener(listener: IInitializerStateListener) {}

    /**
     * 移除状态监听器
     *
     * @param listener 状态变更监听器
     *
     */
    fun removeStateListener(listener: IInitializerStateListener) {}

    /**
     * 获取内部IoT Video初始化状态
     *
     * @return 内部IoT Video初始化状态值
     */
    fun getInitializerState(): IoTVideoInitializerState {
        // This default reports IDLE without querying anything. An implementation overrides it to
        // read the real state.
        return IoTVideoInitializerState.IDLE
    }

    /**
     * 获取应用上下文
     *
     * @return application
     */
    fun getApplicationContext(): Context?

}
