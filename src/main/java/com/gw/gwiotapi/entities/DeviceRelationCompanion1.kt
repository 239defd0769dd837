/*
 * Supplies a kotlinx enum serializer for Device.Relation through internal serialization APIs,
 * which the file-level suppression lets this code call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.gw.gwiotapi.entities

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Builds the serializer for Device.Relation; its entries are written as "1" and "2".
internal object DeviceRelationCompanion1 : Lambda<KSerializer<Device.Relation>>(0), () -> KSerializer<Device.Relation> {
    /**
     * Names pair with values() by position, so the first declared entry serializes as "1"; no
     * entry carries extra annotations.
     */
    override fun invoke(): KSerializer<Device.Relation> = createAnnotatedEnumSerializer(
        "com.gw.gwiotapi.entities.Device.Relation",
        Device.Relation.values(),
        arrayOf<String?>("1", "2"),
        arrayOf<Array<Annotation>?>(null, null),
        null
    )
}
