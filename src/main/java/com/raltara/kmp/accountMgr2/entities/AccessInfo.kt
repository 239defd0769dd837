/*
 * Holds optional access credentials and a session id, all defaulting to null.
 */
package com.raltara.kmp.accountMgr2.entities

data class AccessInfo (val accessId: String?=null, val accessToken: String?=null, val gSessionId: String?=null)
