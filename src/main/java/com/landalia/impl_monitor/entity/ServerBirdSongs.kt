/*
 * HTTP result carrying non-null bird song data, usable as a JSON entity.
 */
package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult

internal data class ServerBirdSongs(
    val data: BirdSongsData,
) : HttpResult(), IJsonEntity
