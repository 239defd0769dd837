/*
 * Nested JSON model of a device status reply: the entity holds MsgData entries, and each entry
 * holds one DevInfo record per device.
 */
package com.landalia.api_dev_list.entity

import com.landalia.lib_json_kit.IJsonEntity

data class GDevStatusEntity(val code: Int, val hasCheckPwd: Boolean, val isAck: Boolean, val msgData: List<MsgData>, val receiveCmd: Int, val sendCmd: Int, val srcId: String): IJsonEntity {
    companion object {
        /**
         * Value of code that marks a successful reply.
         */
        const val RET_CODE_SUCCESS = 1
    }

    data class MsgData(val devInfoList: List<DevInfo>, val option: Int, val result: Int): IJsonEntity {

        /**
         * devDefenceState and devUseAuthManage are var, so they can be changed in place after
         * parsing.
         */
        data class DevInfo(val devChangeableInfo: List<Int>, val devConfig: List<Int>, var devDefenceState: Int, val devId: Int,
                                val defenceFlag: Int, val devStatus: Int, val devSubType: Int, val devType: Int, var devUseAuthManage: Int, val p2pLibVersion: Int,
                                val devVersion: Long): IJsonEntity
    }
}
