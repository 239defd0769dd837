/*
 * Declares a Retrofit call that streams a file from any full URL.
 */
package download

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** 实现功能 file download api
 */
interface DownloadApi {

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>


}
