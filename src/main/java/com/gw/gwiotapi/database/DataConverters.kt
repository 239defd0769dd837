/*
 * Converts entity field types that Room cannot store directly into ints and strings and back, with
 * one annotated method per direction. Sets of bind types and device features are stored as a
 * bitwise OR of each member's rawValue, a relation as its ordinal plus one, a solution as its raw
 * string and a string list as one comma-joined string. Several reading methods fall back to a
 * default when the stored value does not map.
 */
package com.gw.gwiotapi.database

import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.ProductInfo
import com.gw.gwiotapi.entities.Solution

class DataConverters {
    /**
     * Yields one bind type from a mask: the first entry fromBitmask returns, or Unknown when
     * nothing decodes.
     */
    @androidx.room.TypeConverter
    fun intToBindType(input: Int) = intToBindTypes(input).firstOrNull()
        ?: ProductInfo.BindType.Unknown

    @androidx.room.TypeConverter
    fun intToBindTypes(input: Int) = ProductInfo.BindType.fromBitmask(input)

    @androidx.room.TypeConverter
    fun intToDeviceFeatures(input: Int) = ProductInfo.DeviceFeature.fromBitmask(input)

    /**
     * Stored 1 reads back as the first entry, while 0, negatives or values past the entry count
     * fall back to Master.
     */
    @androidx.room.TypeConverter
    fun intToRelation(input: Int) =
        Device.Relation.entries.getOrNull(input - 1) ?: Device.Relation.Master

    @androidx.room.TypeConverter
    fun bindTypesToInt(input: Set<ProductInfo.BindType>): Int {
        // An empty set stores 0. For example, members with rawValue 1 and 4 store 5.
        var result = 0
        for (it in input) {
            result = result or it.rawValue
        }
        return result
    }

    @androidx.room.TypeConverter
    fun bindTypeToInt(input: ProductInfo.BindType) = input.rawValue

    @androidx.room.TypeConverter
    fun deviceFeaturesToInt(input: Set<ProductInfo.DeviceFeature>): Int {
        var result = 0
        for (it in input) {
            result = result or it.rawValue
        }
        return result
    }

    /**
     * Stored values start at 1, so reordering the enum entries changes what existing rows decode
     * to.
     */
    @androidx.room.TypeConverter
    fun relationToInt(input: Device.Relation) = 1 + input.ordinal

    @androidx.room.TypeConverter
    fun solutionToString(input: Solution) = input.raw

    @androidx.room.TypeConverter
    fun stringListToString(input: List<String>) = input.joinToString(",")

    /**
     * Raw strings that fromRaw does not recognise read back as REOQOO rather than failing.
     */
    @androidx.room.TypeConverter
    fun stringToSolution(input: String) = Solution.fromRaw(input) ?: Solution.REOQOO

    /**
     * An item containing a comma comes back split in two, and an empty list, stored as an empty
     * string, reads back as a list holding one empty string.
     */
    @androidx.room.TypeConverter
    fun stringToStringList(input: String) = input.split(",")
}
