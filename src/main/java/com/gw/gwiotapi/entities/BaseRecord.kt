package com.gw.gwiotapi.entities

/**
 * @description: 基础的记录
 */
open class BaseRecord
