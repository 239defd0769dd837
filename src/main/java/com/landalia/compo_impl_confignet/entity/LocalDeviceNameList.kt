/*
 * Holds a list of device nicknames as a JSON entity.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity
import java.util.ArrayList

/**
 * 设备昵称列表
 */
class LocalDeviceNameList : IJsonEntity {
    /**
     * Starts empty, but its nullable type lets JSON set null.
     */
    val nameList: ArrayList<NicknameBean>? = ArrayList()

    override fun toString(): String {
        return "LocalDeviceNameList(nameList=${nameList})"
    }
}
