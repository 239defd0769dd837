/*
 * Carries one required Int linkType with no default value.
 */
package com.prinodex.kmpsaas.blebind.model.unified

data class BleSetLinkTypeRequest(
    val linkType: Int,
)
