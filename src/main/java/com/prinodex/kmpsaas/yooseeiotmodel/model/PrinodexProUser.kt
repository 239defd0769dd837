/*
 * Serializable IProUser model holding one built-in user value under the JSON key "_buildIn",
 * defaulting to a UserValue that wraps a fresh BuildInUser.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.IProUser
import com.prinodex.kmpbase.iotmodel.model.UserValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrinodexProUser(

    @SerialName("_buildIn")
    val buildIn: UserValue<BuildInUser> = UserValue(BuildInUser()),

    ): IProUser
