/*
 * Holds a support flag, status code and end time as a JSON entity.
 */
package com.cydara.entity

import com.landalia.lib_json_kit.IJsonEntity

/**
 * Defaults are 0, 0 and -1.
 */
data class BISModel (
   val support: Int = 0,

   val status:Int = 0,

   val endTime:Int = -1
): IJsonEntity
