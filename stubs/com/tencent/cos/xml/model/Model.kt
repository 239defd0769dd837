/*
 * Stand-in for the Tencent COS SDK's request and result (see com.tencent.cos.xml.CosXmlService).
 */
package com.tencent.cos.xml.model

class CosXmlRequest(val bucket: String, val cosPath: String) {
    override fun toString() = "$bucket/$cosPath"
}

class CosXmlResult(val httpCode: Int, val accessUrl: String) {
    fun printResult(): String = "$httpCode $accessUrl"
}
