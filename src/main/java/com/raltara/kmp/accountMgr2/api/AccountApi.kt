/*
 * Builds the AccountHttpApi client by passing this Ktorfit's baseUrl, httpClient and a converter
 * helper to _HttpInterfaceImpl.
 */
package com.raltara.kmp.accountMgr2.api

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper

fun Ktorfit.createAccountApi(): AccountHttpApi {
    val ktorfit = this
    return _HttpInterfaceImpl(
        baseUrl,
        httpClient,
        KtorfitConverterHelper(ktorfit)
    )
}
