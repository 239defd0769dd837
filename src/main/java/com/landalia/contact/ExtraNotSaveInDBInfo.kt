package com.landalia.contact

import java.io.Serializable

/**
 * 额外参数,不保存到数据库中
 */
data class ExtraNotSaveInDBInfo(
    var mShowThumbnailFileTime: Long = 0L
) : Serializable
