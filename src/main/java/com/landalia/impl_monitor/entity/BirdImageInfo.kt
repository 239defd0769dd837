package com.landalia.impl_monitor.entity

import com.landalia.api_cloud_quatemex.entity.Pet
import java.util.Date

/**
 * What is known about a tracked object's bird image: the identified pet, or the time of a query
 * that found none (no new query within 3 s of it).
 */
sealed class BirdImageInfo {
    interface WithPet {
        val pet: Pet
    }

    data class PetInfo(override val pet: Pet) : BirdImageInfo(), WithPet

    data class QueryTime(val date: Date) : BirdImageInfo()
}
