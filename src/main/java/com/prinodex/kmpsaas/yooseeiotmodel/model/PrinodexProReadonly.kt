/*
 * Holds a device's read-only properties as a serializable model, with each value wrapped in
 * ReadonlyValue and the online flag read from the "_online" key.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.model

import com.prinodex.kmpbase.iotmodel.IProReadonly
import com.prinodex.kmpbase.iotmodel.model.ReadonlyValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a key is missing during decoding, the default is used: tfInfo, connectInfo and devInfo get
 * wrappers around default-built objects, and the other fields become null.
 */
@Serializable
data class PrinodexProReadonly(
    @SerialName("_online") val online: ReadonlyValue<Int>? = null,
    val tfInfo: ReadonlyValue<TfInfo> = ReadonlyValue(TfInfo()),
    val connectInfo: ReadonlyValue<ConnectInfo> = ReadonlyValue(ConnectInfo()),
    val devInfo: ReadonlyValue<DevInfo> = ReadonlyValue(DevInfo()),
    val power: ReadonlyValue<PowerInfo>? = null,
    val simCard: ReadonlyValue<SimCardInfo>? = null,
    val aiModeDownL: ReadonlyValue<AiModeDownL>? = null
) : IProReadonly
