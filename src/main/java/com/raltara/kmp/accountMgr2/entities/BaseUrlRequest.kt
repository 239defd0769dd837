/*
 * Carries an HTTP request's url, path, method, multi-valued headers and untyped body.
 */
package com.raltara.kmp.accountMgr2.entities

data class BaseUrlRequest(
    val url: String,
    val path: String,
    val method: String,
    val headers: Map<String, List<String>>,
    val body: Any?,
)
