/*
 * Declares a serializable model with five sections, each defaulting to a fresh instance, plus
 * typed one-segment paths, one per section.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.IThingModel
import com.prinodex.kmpbase.iotmodel.ThingModelPath
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, kotlinx.serialization treats each section as optional, so
 * input lacking one decodes it as a fresh instance.
 */
@Serializable
data class PrinodexIoTModel(
    @SerialName("Action")
    override val action: PrinodexAction = PrinodexAction(),
    @SerialName("ProConst")
    override val proConst: PrinodexProConst = PrinodexProConst(),
    @SerialName("ProWritable")
    override val proWritable: PrinodexProWritable = PrinodexProWritable(),
    @SerialName("ProReadonly")
    override val proReadonly: PrinodexProReadonly = PrinodexProReadonly(),
    @SerialName("ProUser")
    override val proUser: PrinodexProUser = PrinodexProUser()
) : IThingModel {
    /**
     * Each path's single segment repeats its section's SerialName, typed by that section's class;
     * renaming a key requires updating both.
     */
    companion object {
        val Action = ThingModelPath<PrinodexAction>(listOf("Action"))
        val ProConst = ThingModelPath<PrinodexProConst>(listOf("ProConst"))
        val ProWritable = ThingModelPath<PrinodexProWritable>(listOf("ProWritable"))
        val ProReadonly = ThingModelPath<PrinodexProReadonly>(listOf("ProReadonly"))
        val ProUser = ThingModelPath<PrinodexProUser>(listOf("ProUser"))
    }
}
