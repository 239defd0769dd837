/*
 * Holds a model version and a download URL that is readable only through getDownloadUrl;
 * getSafeVersion maps "v1.2 beta/rc" to "v1.2_beta_rc".
 */
package com.landalia.impl_monitor.ai_model

data class ModelInfo2(val version: String, private val downloadUrl: String) {
    fun getDownloadUrl(): String {
        return downloadUrl
    }

    /**
     * 获取安全的版本名
     */
    fun getSafeVersion(): String {
        // 将版本号中的非法字符替换掉
        return version.replace(Regex("""[\\/:*?"<>| ]"""), "_")
    }

    override fun toString(): String {
        return "ModelInfo(version=$version, downloadUrl=$downloadUrl)"
    }
}
