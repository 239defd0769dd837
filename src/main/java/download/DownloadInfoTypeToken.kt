package download

import com.landalia.compo_impl_dev_setting.download_file.DownloadInfoEntity
import com.google.gson.reflect.TypeToken as a_2

/** 实现功能 file down types
 */

class DownloadInfoTypeToken : a_2<HashMap<String?, DownloadInfoEntity?>?>()
