/*
 * Object categories for tracking, numbered 0 to 21 plus a MAX at 255, with fromValue turning an
 * integer into a category.
 */
package com.gw.player.constants

enum class TrackingObjectType(val value: Int) {

    OBJECT_TYPE_NONE(0),
    OBJECT_TYPE_PERSON(1),
    OBJECT_TYPE_VEHICLE(2),
    OBJECT_TYPE_NON_VEHICLE(3),
    OBJECT_TYPE_FACE(4),
    OBJECT_TYPE_HEAD(5),
    OBJECT_TYPE_PET(6),
    OBJECT_TYPE_MOTORCYCLE(7),
    OBJECT_TYPE_BICYCLE(8),
    OBJECT_TYPE_PLATE(9),
    OBJECT_TYPE_BABY(10),
    OBJECT_TYPE_PACKAGE(11),
    OBJECT_TYPE_BIRD(12),
    OBJECT_TYPE_CAT(13),
    OBJECT_TYPE_DOG(14),
    OBJECT_TYPE_HORSE(15),
    OBJECT_TYPE_SHEEP(16),
    OBJECT_TYPE_COW(17),
    OBJECT_TYPE_DEER(18),
    OBJECT_TYPE_SQUIRREL(19),
    OBJECT_TYPE_MOVE(20),
    OBJECT_TYPE_FLAME(21),
    /**
     * MAX sits at 255 rather than following on from 21, so values 22 to 254 match no constant.
     */
    OBJECT_TYPE_MAX(255);


    companion object {
        /**
         * firstOrNull gives the first constant with an equal value; for example, 14 gives
         * OBJECT_TYPE_DOG, while 30 finds nothing and returns OBJECT_TYPE_NONE.
         */
        fun fromValue(value: Int): TrackingObjectType {
            val type =
                values().firstOrNull { it.value == value }
            return type ?: OBJECT_TYPE_NONE
        }
    }

}
