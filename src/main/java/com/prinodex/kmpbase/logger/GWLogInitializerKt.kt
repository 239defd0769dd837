/*
 * Defines the default encryptKey that GWLogInitializerConfig uses.
 */
package com.prinodex.kmpbase.logger

const val DEFAULT_GWXLOG_ENCRYPT_KEY: String =
    "YOUR_XLOG_ENCRYPT_KEY"
