package download

import cx.l
import okhttp3.ResponseBody
import q30.f
import q30.w
import q30.y

/** 实现功能 file download api
 */
interface DownloadApi {

    /**
     * The caller passes the complete url, and the body comes back unparsed as ResponseBody.
     */
    @w
    @f
    fun downloadFile(@y url: String): l<ResponseBody>


}
