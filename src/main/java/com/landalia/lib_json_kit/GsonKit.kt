/*
 * Wraps Gson for converting to and from JSON. Each call builds a fresh Gson, and the decoders turn
 * malformed JSON into a logged error and a null result.
 */
package com.landalia.lib_json_kit

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import logging.Logger2
import java.lang.reflect.Type

class GsonKit {

    companion object {

        fun toJson(entity: Any): String {
            val gson = Gson()
            return gson.toJson(entity)
        }

        /**
         * Only JsonSyntaxException is caught, so other Gson exceptions reach the caller. A null
         * input string yields null from Gson itself.
         */
        fun <T> fromJson(s: String?, c: Class<T>?): T? {
            val gson = Gson()
            try {
                return gson.fromJson(s, c)
            } catch (e: JsonSyntaxException) {
                Logger2.error("GsonKit", "JsonToEntity exception:" + e.message)
                return null
            }
        }

        /**
         * This overload takes a reflective Type, so parameterized types can be decoded. T is
         * whatever the caller expects, and it is not checked against that Type.
         */
        fun <T> fromJson(s: String?, type: Type?): T? {
            val gson = Gson()
            try {
                return gson.fromJson(s, type)
            } catch (e: JsonSyntaxException) {
                Logger2.error("GsonKit", "JsonToEntity exception:" + e.message)
                return null
            }
        }
    }
}
