/*
 * Holds a storage description as exactly one of two string forms, a capacity or a percentage.
 */
package com.prinodex.kmpsaas.yooseeiotmodel.entities

sealed class TfCapacityDes {
    data class Capacity(val value: String) : TfCapacityDes()

    data class Percentage(val value: String) : TfCapacityDes()
}
