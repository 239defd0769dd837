/*
 * Reads the first item of a non-empty JSON array as an object and builds an mk2 from its "rb_type"
 * and "rb_amount", with "" and 1 as the de1.a third arguments. Any other shape gives null.
 */
package app.util

import dramerex.de1
import dramerex.mk2
import com.google.gson.JsonElement

fun JsonElement.parseRewardItem(): mk2? {
    if (!isJsonArray || asJsonArray.isEmpty()) return null
    val jsonObject = asJsonArray[0]
    if (!jsonObject.isJsonObject) return null
    val obj = jsonObject.asJsonObject
    return mk2(
        de1.a(obj, "rb_type", ""),
        de1.a(obj, "rb_amount", 1)
    )
}
