/*
 * Decodes push JSON into one of three PushData subtypes by looking at the object's keys before any
 * field is read.
 */
package com.gw.gwiotapi.entities

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

// Picks the PushData subtype by a key that only that subtype's JSON carries.
object PushDataSerializer : JsonContentPolymorphicSerializer<PushData>(PushData::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PushData> {
        // Checks run from top to bottom and the first match wins, so an object with both
        // pushContent and EvtId decodes as SimplePush.
        return when {
            // jsonObject throws IllegalArgumentException when the element is not a JSON object,
            // for example an array.
            element.jsonObject.containsKey("pushContent") -> PushData.SimplePush.serializer()
            element.jsonObject.containsKey("EvtId") -> PushData.DevAlmTrg.serializer()
            element.jsonObject.containsKey("showOption") -> PushData.MsgCenter.serializer()
            else -> throw IllegalArgumentException("Unknown type for PushData")
        }
    }
}
