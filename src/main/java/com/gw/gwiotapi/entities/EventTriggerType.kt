/*
 * Event categories, from generic motion to specific detected objects, usable as triggers.
 */
package com.gw.gwiotapi.entities

enum class EventTriggerType {
    MOTION,
    HUMAN,
    VEHICLE,
    FIRE,
    PET,
    CRY,
    SMOKE,
    BIRD,
    ANIMAL,
    SQUIRREL,
    PACKAGE
}
