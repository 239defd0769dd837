/*
 * Maps open-service types to integer codes; TYPE_TWO is 2 and TYPE_THREE is 1, so ordinal differs
 * from openType.
 */
package com.landalia.compo_impl_confignet.entity.http

/**
 * @Description: 设备开启服务的类型
 */
enum class PlugDevOpenType(
    val openType: Int,
) {
    TYPE_ONE(0),
    TYPE_TWO(2),
    TYPE_THREE(1);
}
