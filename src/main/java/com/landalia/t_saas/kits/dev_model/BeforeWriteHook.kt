/*
 * Callback that maps a key about to be written to a WriteType.
 */
package com.landalia.t_saas.kits.dev_model

interface BeforeWriteHook {
    fun onBeforeWrite(key: String): WriteType
}
