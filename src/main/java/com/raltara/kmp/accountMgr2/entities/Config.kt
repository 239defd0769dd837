/*
 * Bundles suspend callbacks supplying app parameters, credentials, signing and a base-url
 * override.
 */
package com.raltara.kmp.accountMgr2.entities

/**
 * Only baseUrlOverride has a default, a lambda returning null.
 */
data class Config(val initInfo:  suspend () -> AppParams,
                  val accessInfo: suspend () -> AccessInfo,
                  val anonymousInfo: suspend () -> AnonymousInfo?,
                  val signEncrypt: suspend(data:String, sessionId:String)-> String,
                  val baseUrlOverride: suspend (request: BaseUrlRequest) -> String? = {null}
)
