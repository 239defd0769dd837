package com.prinodex.kmpbase.iotmodel

/**
 * 物模型未知值常量
 *
 * 用于表示设备没有返回某个属性时的默认值
 */
const val MODEL_VALUE_UNKNOWN = -2

/**
 * 物模型未知值常量 (Double 类型)
 */
const val MODEL_VALUE_UNKNOWN_DOUBLE = -2.0

/**
 * 物模型未知值常量 (Long 类型)
 */
const val MODEL_VALUE_UNKNOWN_LONG = -2L
