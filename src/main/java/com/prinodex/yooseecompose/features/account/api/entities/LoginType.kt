/*
 * Closed set of login methods for kotlinx.serialization, with four singleton objects plus Third,
 * which carries a ThirdLoginType. Sealed, so a when over LoginType must cover every variant.
 */
package com.prinodex.yooseecompose.features.account.api.entities

import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface LoginType {

    @Serializable
    data object Phone : LoginType {
        override fun toString() = "Phone"
    }

    @Serializable
    data object Mail : LoginType {
        override fun toString() = "Mail"
    }

    @Serializable
    data object OneKey : LoginType {
        override fun toString() = "OneKey"
    }

    /**
     * Kotlin code reads this field as type, but encoding and decoding use the key thirdLoginType.
     */
    @Serializable
    data class Third(
        @SerialName("thirdLoginType")
        val type: ThirdLoginType
    ) : LoginType

    @Serializable
    data object UserId : LoginType {
        override fun toString() = "UserId"
    }

}
