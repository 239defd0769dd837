package com.landalia.impl_monitor.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.landalia.t_saas.bean.penetrate.PenetrateBase

/**
 * penetrateType overrides the base property and is also passed to PenetrateBase's constructor.
 */
data class PenetrateSong(
    override val penetrateType: Int,
    val data: BirdSong,
) : PenetrateBase(penetrateType), IJsonEntity
