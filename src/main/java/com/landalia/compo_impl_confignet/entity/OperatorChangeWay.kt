/*
 * Gives who decides operator changes as a changeWay code: device 0, server 1.
 */
package com.landalia.compo_impl_confignet.entity

enum class OperatorChangeWay(val changeWay: Int) {
    Device(0), Server(1), //运营商变更方式：0:运营商变更由设备侧决定 , 1:运营商变更由服务器侧决定
}
