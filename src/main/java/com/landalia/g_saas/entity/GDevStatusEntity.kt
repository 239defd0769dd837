/*
 * Data model of a device status reply. Top-level command and error codes wrap a list of MsgData
 * entries, each with a query option, a result and a list of per-device DevInfo records; all three
 * levels implement IJsonEntity.
 */
package com.landalia.g_saas.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GDevStatusEntity(
    val code: Int,  //错误码
    val hasCheckPwd: Boolean,  //是否校验控制密码
    val isAck: Boolean,
    val msgData: List<MsgData>,  //详细配置信息
    val receiveCmd: Int,  //接收的命令码
    val sendCmd: Int,  //发送的命令码
    val srcId: String,  //來源ID
) : IJsonEntity{
    data class MsgData(
        val devInfoList: List<DevInfo>,
        val option: Int,  //查询选项
        val result: Int,  //结果
    ) : IJsonEntity{
        /**
         * Configuration and changeable info come as raw integer lists, not as decoded fields.
         */
        data class DevInfo(
            val devChangeableInfo: List<Int>,  //设备可变信息
            val devConfig: List<Int>,  //设备配置
            val devDefenceState: Int,   //设备布防状态
            val devId: Int,  //设备ID
            val defenceFlag: Int,  //布防标记
            val devStatus: Int,  //设备状态
            val devSubType: Int,  //设备子类型
            val devType: Int,  //设备类型
            val devUseAuthManage: Int,  //设备是否使用授权管理
            val p2pLibVersion: Int,   //P2P组件版本
        ) : IJsonEntity
    }
}
