/*
 * Gson-mapped list of width and height entries, each with an integer status, plus an optional
 * whitelist of sizes. @Keep keeps these classes and fields intact for reflection-based JSON
 * mapping. Both nested types build a new android.util.Size from their width and height on every
 * read.
 */
package com.landalia.impl_monitor.entity

import android.util.Size
import androidx.annotation.Keep
import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class IesSupportListBean(
    @JsonName("list")
    val list: List<IesSupportItem> = emptyList(),
    @JsonName("whiteList")
    val whiteList: List<WhiteItem>? = null,
) : IJsonEntity {
    @Keep
    data class IesSupportItem(
        @JsonName("height")
        val height: Int,
        @JsonName("status")
        val status: Int,
        @JsonName("width")
        val width: Int,
    ) {

        companion object {
            /**
             * Integer codes compared against the status field, where zero is unknown.
             */
            const val STATUS_UNKNOWN = 0
            const val STATUS_OTHER_USER_SUPPORT = 1
            const val STATUS_OTHER_USER_NOT_SUPPORT = 2
            const val STATUS_FORCE_SUPPORT = 3
            const val STATUS_FORCE_NOT_SUPPORT = 4
        }

        val size: Size
            get() = Size(width, height)
    }

    @Keep
    data class WhiteItem(
        @JsonName("width")
        val width: Int,
        @JsonName("height")
        val height: Int,
    ) : IJsonEntity {
        val size: Size
            get() = Size(width, height)
    }
}
