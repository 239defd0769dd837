/*
 * Maps a user configuration to a Room table and to kotlinx serialization: only the three
 * constructor fields are serialized, while the key, time and metadata fields are stored as columns
 * but left out of JSON.
 */
package com.gw.gwiotapi.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.gw.gwiotapi.database.DataConverters
import com.gw.gwiotapi.getPlatform
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Because data-class hashCode uses only the constructor fields, configs with equal lists, URL and
 * version share one primary key.
 */
@Entity(tableName = "UserConfig")
@TypeConverters(DataConverters::class)
@Serializable
data class UserConfigData constructor(
    @ColumnInfo(name = "country_code_list")
    val countryCodeList: List<String>,
    @ColumnInfo(name = "product_conf_url")
    val productConfUrl: String,
    @ColumnInfo(name = "product_conf_ver")
    val productConfVer: Int,
) {
    // the primary key always reads as the content hash of the serialized fields
    @PrimaryKey
    @Transient
    var hash: Int = 0
        get() = hashCode()

    /**
     * Read from the platform clock at construction, so a deserialized instance carries the current
     * time.
     */
    @ColumnInfo(name = "create_time")
    @Transient
    var createTime: Long = getPlatform().currentTimeMillis()

    /**
     * The column default fills this value for inserts that omit it.
     */
    @ColumnInfo(name = "db_ver", defaultValue = "0")
    @Transient
    var dbVer: Int = 0

    @ColumnInfo(name = "env", defaultValue = "Prod")
    @Transient
    var env: String = "Prod"

    @ColumnInfo(name = "app_id", defaultValue = "")
    @Transient
    var appId: String = ""
}
