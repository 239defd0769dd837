package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.landalia.t_saas.bean.penetrate.PenetrateBase

/**
 * penetrateType is also passed to PenetrateBase's constructor as its type.
 */
internal data class PenetrateSong(
    val penetrateType: Int,
    val data: BirdSong,
) : PenetrateBase(penetrateType), IJsonEntity
