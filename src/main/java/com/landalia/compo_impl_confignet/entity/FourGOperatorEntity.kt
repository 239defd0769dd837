/*
 * Holds an HTTP result for 4G operators: the current network plus a list of supported networks.
 * Each level has defaults, so a missing payload gives an empty Network and an empty list instead
 * of null.
 */
package com.landalia.compo_impl_confignet.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult
import java.io.Serializable

/**
 * @description 四g运营商列表
 */
data class FourGOperatorEntity(
    val data: FourGOperatorBean = FourGOperatorBean()
) : HttpResult(), IJsonEntity {

    data class FourGOperatorBean(
        /**
         * 当前运营商
         */
        val currNetwork: Network = Network(),
        /**
         * 支持的运营商列表
         */
        val supportList: List<Network> = emptyList()
    ) : IJsonEntity, Serializable {

        /**
         * The fields are var with defaults, so any value missing from the JSON stays 0 or empty.
         */
        data class Network(
            var factoryId: Int = 0,
            var iso: String = "",
            var mccMnc: String = "",
            var network: String = "",
            var status: Int = 0,
            var changeWay: Int = 0
        ) : IJsonEntity, Serializable {

            /**
             * This leaves out changeWay, so logged Network values never show that field.
             */
            override fun toString(): String {
                return "Network(factoryId=$factoryId, iso='$iso', mccMnc='$mccMnc', network='$network', status=$status)"
            }
        }

    }

}
