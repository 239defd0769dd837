package com.landalia.compo_impl_dev_setting.audio.recorder

/**
 * Outcome of an AudioFileHelper save. The success path may be null.
 */
interface SaveCallback {
    /**
     * 保存成功
     *
     * @param absolutePath 文件路径
     */
    fun onSuccess(absolutePath: String?)

    /**
     * 保存失败
     *
     * @param errorMsg 错误信息
     */
    fun onFailure(errorMsg: String?)
}
