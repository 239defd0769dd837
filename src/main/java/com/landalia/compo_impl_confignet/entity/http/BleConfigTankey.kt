/*
 * Wraps a server response whose "data" object is parsed into Key, holding a random number and a
 * key string. Both Key fields and keyValue itself are nullable and stay null when absent.
 */
package com.landalia.compo_impl_confignet.entity.http

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import com.google.gson.annotations.SerializedName as c_2

class BleConfigTankey : HttpResult(), IJsonEntity {

    @c_2("data")
    var keyValue:Key?=null

    override fun toString(): String {
        return "BleConfigTankey(keyValue=$keyValue)"
    }

    /**
     * As an inner class, each Key instance holds a reference to an enclosing BleConfigTankey.
     */
    inner class Key:IJsonEntity{
        @c_2("randNumber")
        var randNum:String?=null
        @c_2("tanKey")
        var tanKey:String?=null

        override fun toString(): String {
            return "Key(randNum=$randNum, tanKey=$tanKey)"
        }
    }
}
