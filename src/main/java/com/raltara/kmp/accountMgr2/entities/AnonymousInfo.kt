/*
 * Pairs a required access id with its secret key.
 */
package com.raltara.kmp.accountMgr2.entities

data class AnonymousInfo(val accessId: String, val secretKey: String)
