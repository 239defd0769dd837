/*
 * Callback that receives download info, which may be null.
 */
package download

import com.landalia.compo_impl_dev_setting.download_file.DownloadInfoEntity

/** 实现功能 file info
 */
interface DownloadInfoListener {
    fun onDownloadInfo(info: DownloadInfoEntity?)
}
