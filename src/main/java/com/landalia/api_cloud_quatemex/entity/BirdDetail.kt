/*
 * Describes the knowledge block nested under a Bird: taxonomy names with their Latin forms,
 * altitude, range, migration, habitat and image and wiki URLs. Every field is nullable, and Bird
 * checks each one it reads before use: itemName, familyName, genusName, habitat, distributionArea,
 * migration, namingSource and genLength.
 */
package com.landalia.api_cloud_quatemex.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.google.gson.annotations.SerializedName as JsonName

data class BirdDetail(
    @JsonName("name") val name: String?,
    @JsonName("items_name") val itemName: String?,
    @JsonName("family_name") val familyName: String?,
    @JsonName("genus_name") val genusName: String?,
    @JsonName("latin_items_name") val latinItemName: String?,
    @JsonName("latin_family_name") val latinFamilyName: String?,
    @JsonName("latin_genus_name") val latinGenusName: String?,
    @JsonName("altitude") val altitude: String?,
    @JsonName("distribution_area") val distributionArea: String?,
    @JsonName("migration") val migration: String?,
    @JsonName("gen_length") val genLength: Float?,
    @JsonName("src") val namingSource: String?,
    @JsonName("habitat") val habitat: List<String>?,
    @JsonName("cos_url") val birdImgUrl: String?,
    @JsonName("wikipedia_url") val wikiUrl: String?,
) : IJsonEntity
