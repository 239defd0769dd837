/*
 * Holds one crash record as mutable fields, each given a non-null default in init so a new
 * instance is never half-filled.
 */
package com.landalia.api_backstage_task.entity

import com.landalia.lib_json_kit.IJsonEntity

class BuglyCrashLogEntity : IJsonEntity {
    var crashType: Int
    var aUuid: String
    var errorType: String
    var errorMsg: String
    var errorStack: String

    init {
        crashType = 0
        aUuid = ""
        errorType = ""
        errorMsg = ""
        errorStack = ""
    }
}
