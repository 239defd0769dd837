package app.player2

/** 播放器错误详情。 */
data class PlayerErrorInfo(
    val errorCode: Int,
    val errorOption: Int,
    val unlockUtc: Int,
    // 画面质量
    val qualityMask: Int
)
