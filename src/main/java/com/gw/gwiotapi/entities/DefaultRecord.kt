package com.gw.gwiotapi.entities

/**
 * @description: 默认的记录
 */
class DefaultRecord : BaseRecord()
