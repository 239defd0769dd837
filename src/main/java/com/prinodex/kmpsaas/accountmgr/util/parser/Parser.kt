/*
 * Maps an HTTP status code plus raw body text to an Envelope.
 */
package com.prinodex.kmpsaas.accountmgr.util.parser

/**
 * 统一的响应解析层：把后端的信封结构与业务数据抽象出来。
 */
interface Parser {
    fun parse(statusCode: Int, body: String): Envelope
}
