package com.prinodex.kmpbase.iotmodel

/**
 * ThingModel 缓存接口
 *
 * 由上层业务应用实现，用于持久化 ThingModel 的属性数据。
 *
 * 缓存键使用 ThingModelPath.fullPath（如 "/pro/user/deviceName"），
 * 确保与属性路径定义一致。
 */
interface IThingModelCache {

    /**
     * 读取缓存数据
     *
     * 当缓存数据不存在时，返回 null。
     * 当 path 指定某个属性时（如 "/pro/user/deviceName"），返回该属性对应的值；
     * 当 path 为整个 model 根路径（如 "/pro/user"）时，返回整个 model 的 JSON 数据。
     *
     * @param path 属性完整路径，使用 ThingModelPath.fullPath（如 "/pro/user/deviceName"）
     * @return 属性数据 JSON 字符串，不存在时返回 null
     */
    fun get(path: String, prop: String? = null): String?

    /**
     * 更新单个属性值
     *
     * 实现应将数据持久化到存储层。
     *
     * @param propsPath 属性路径，使用 ThingModelPath.fullPath（如 "/pro/user"）
     * @param prop 具体属性名，具体属性如 "deviceClass" 属性值 如 "cam"
     * @param data 属性具体值，如 "cam"
     * @return 缓存写入是否成功
     */
    fun updateProperty(propsPath: String, prop: String, data: String): Boolean

    /**
     * 缓存整个 Model 数据
     *
     * @param deviceUid 设备唯一标识
     * @param json 设备模型 JSON 数据
     */
    fun cache(deviceUid: String, json: String)

    /**
     * 清除指定设备的缓存数据
     *
     * @param deviceUid 设备唯一标识
     */
    fun clear(deviceUid: String)

    /**
     * 检查指定设备是否已有缓存
     *
     * @param deviceUid 设备唯一标识
     * @return true 表示已有缓存，false 表示无缓存
     */
    fun hasCache(deviceUid: String): Boolean
}
