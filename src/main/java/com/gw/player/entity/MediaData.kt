/*
 * Stores media values of mixed types in one string-keyed map. Typed getters return the value only
 * when it has the expected type. Otherwise they return null, -1 or a caller's default. copy pushes
 * every entry into another instance through the matching setter. Equality and hashing follow the
 * map contents alone.
 */
package com.gw.player.entity

class MediaData {
    companion object {
        private const val TAG = "MediaData"
        /**
         * These type codes and key names are plain constants; nothing in this class reads them.
         */
        const val DATA_TYPE_MEDIA_DURATION = 100
        const val MEDIA_DATA_TYPE_MULTI_VIEW_NUM_CHANGE = 101
        const val MEDIA_DATA_TYPE_VIDEO_PIX_SIZE = 102
        const val MEDIA_DATA_TYPE_AV_FORMAT = 103
        const val MEDIA_DATA_TYPE_PTZ_COORDS = 104
        const val MEDIA_DATA_TYPE_AI_FEATURE_RECT = 105
        const val MEDIA_DATA_TYPE_DECODER_INFO = 107
        const val KEY_MEDIA_DURATION = "media_duration"
    }
    /**
     * Public and mutable, so ptzCoords and other callers read and write entries directly,
     * bypassing the typed setters.
     */
    val map: MutableMap<String,Any> = HashMap()


    fun setString(name:String, value:String) {
        map[name] = value
    }

    fun getString(name:String):String? {
        val value = map[name]
        if(value is String) {
            return value
        }
        return null
    }

    fun getString(name:String, defaultValue:String?): String? {
        return getString(name) ?: defaultValue
    }

    fun setLong(name:String, value:Long) {
        map[name] = value
    }

    /**
     * Returns -1 both for a missing key and for a non-Long value, such as an Int stored through
     * setData.
     */
    fun getLong(name:String):Long {
        val value = map[name]
        if(value is Long) {
            return value
        } 
        return -1
    }

    /**
     * Any stored negative Long counts as absent: a stored -5 with default 0 returns 0.
     */
    fun getLong(name:String, defaultValue:Long):Long {
        val ret = getLong(name)
        return if(ret >= 0) ret else defaultValue
    }


    fun setFloat(name:String, value:Float) {
        map[name] = value
    }

    fun setData(name:String, value:Any) {
        map[name] = value
    }

    fun containsKey(name:String):Boolean {
        return map.containsKey(name)
    }

    /**
     * Copies from this instance into the argument. Entries already in data under other keys are
     * kept, and matching keys are overwritten. Values in the else branch are stored by reference,
     * so both instances share those objects.
     */
    fun copy(data: MediaData) {
        map.forEach {
            val value = it.value
            when(value) {
                is String -> {
                    data.setString(it.key, value)
                }
                is Long -> {
                    data.setLong(it.key, value)
                }
                is Float -> {
                    data.setFloat(it.key, value)
                }
                else -> {
                    data.setData(it.key, value)
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
         return other is MediaData && map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "MediaData { map=$map }"
    }
}
