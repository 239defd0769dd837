/*
 * Builds one lazily created Json instance that ignores unknown keys, writes defaults and explicit
 * nulls, and decodes PushData subtypes polymorphically.
 */
package com.gw.gwiotapi.utils

import com.gw.gwiotapi.entities.PushData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

internal val json: Json by lazy {
    Json {
        explicitNulls = true
        encodeDefaults = true
        ignoreUnknownKeys = true
        allowStructuredMapKeys = true
        allowSpecialFloatingPointValues = true
        // Polymorphic PushData JSON carries this key, and its value selects one of the three
        // registered subclasses.
        classDiscriminator = "classType"
        prettyPrint = false
        serializersModule = SerializersModule {
            // Only these three subclasses are registered, so any other PushData subtype fails
            // polymorphic (de)serialization.
            polymorphic(PushData::class) {
                subclass(PushData.SimplePush::class, PushData.SimplePush.serializer())
                subclass(PushData.DevAlmTrg::class, PushData.DevAlmTrg.serializer())
                subclass(PushData.MsgCenter::class, PushData.MsgCenter.serializer())
            }
        }
    }
}
