/*
 * Holds one identified bird from the JSON response and turns it into display text:
 * appendImportantDetail builds the main lines, appendUnimportantDetail builds the secondary ones,
 * and getBirdSimilarity turns confidence into a percentage string. Each section is added only when
 * its value is present, so a null birdDetail leaves at most the scientific name line.
 */
package com.landalia.api_cloud_quatemex.entity

import android.content.Context
import android.text.TextUtils
import com.landalia.lib_json_kit.IJsonEntity
import com.landalia.res_shared.R
import com.google.gson.annotations.SerializedName as JsonName
import kotlin.math.round

data class Bird(
    @JsonName("chinese_name") val chineseName: String?,
    @JsonName("english_name") val englishName: String?,
    @JsonName("scientific_name") val scientificName: String?,
    @JsonName("confidence") val confidence: Float?,
    @JsonName("knowledge") val birdDetail: BirdDetail?
) : IJsonEntity {

    fun appendImportantDetail(context: Context): String {
        val builder = StringBuilder()

        // 空值的情况下不显示已经换行
        if (!TextUtils.isEmpty(scientificName)) {
            // Each line is a resource label followed by its value, ended with a newline.
            builder.append(context.getString(R.string.Vi) + scientificName)
            builder.append("\n")
        }

        val itemName = birdDetail?.itemName
        val familyName = birdDetail?.familyName
        val genusName = birdDetail?.genusName

        // Taxonomy names with null or empty entries dropped, so itemName "A", familyName null and
        // genusName "B" give "A、B".
        val listName = listOf(itemName, familyName, genusName)
            .filter { !it.isNullOrEmpty() }

        // 没有数据的情况下不显示
        if (!listName.isNullOrEmpty()) {
            builder.append(context.getString(R.string.Wi))
            builder.append(listName.joinToString("、"))
            builder.append("\n")
        }

        // Empty strings are dropped as well, so a list holding only empty entries is treated like
        // a missing one.
        val habitat = birdDetail?.habitat?.filter { it.length > 0 }
        // 没有数据的情况下不显示
        if (!habitat.isNullOrEmpty()) {
            builder.append(context.getString(R.string.Xi))
            builder.append(habitat.joinToString("、"))
            builder.append("\n")
        }

        if (!TextUtils.isEmpty(birdDetail?.distributionArea)) {
            builder.append(context.getString(R.string.Yi))
            builder.append(birdDetail?.distributionArea)
            builder.append("\n")
        }

        // Migration is the last line and gets no trailing newline.
        if (!TextUtils.isEmpty(birdDetail?.migration)) {
            builder.append(context.getString(R.string.Zi))
            builder.append(birdDetail?.migration)
        }

        return builder.toString()
    }

    fun appendUnimportantDetail(context: Context): CharSequence {
        val builder = StringBuilder()

        if (!TextUtils.isEmpty(birdDetail?.namingSource)) {
            builder.append(context.getString(R.string.aj))
            builder.append(birdDetail?.namingSource)
            builder.append("\n")
        }

        // genLength is a Float, so a value of 4 is written as "4.0".
        if (birdDetail?.genLength != null) {
            builder.append(context.getString(R.string.bj))
            builder.append(birdDetail.genLength)
            builder.append("\n")
        }

        return builder.toString()
    }

    /**
     * Scales confidence to a percent with kotlin.math.round, which sends exact halves to the even
     * integer: 0.876 gives "88", and null gives an empty string.
     */
    fun getBirdSimilarity(): String {
        return confidence?.let {
            return round(it * 100).toInt().toString()
        } ?: ""
    }

}
