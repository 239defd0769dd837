package com.gw.gwiotapi.entities

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Parses the expend text of a [UserC2CInfo] into a JSON element. */
internal class UserC2CInfoExpendJson2(private val userC2CInfo:UserC2CInfo):() -> JsonElement {
    override fun invoke(): JsonElement {
        // Throws if expend is not valid JSON; reparsed on every call.
        return Json.parseToJsonElement(userC2CInfo.expend)
    }
}
