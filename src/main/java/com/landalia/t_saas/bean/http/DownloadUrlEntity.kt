/*
 * Response body for download links, shaped like the sample JSON above: a request id, status code,
 * optional message and a list of links.
 */
package com.landalia.t_saas.bean.http

import com.landalia.lib_json_kit.IJsonEntity

/*
{
    "requestId": "...",
    "code": 200,
    "msg": null,
    "data": {
        "urls": [
            {
                "url": "...",
                "desc": "手机端日志"
            }
        ]
    }
}
* */
data class DownloadUrlEntity(
    val requestId: String,
    val code: Int,
    val msg: String?,
    var data: Data?
) : IJsonEntity {

    /**
     * urls can be null when the response has no list.
     */
    data class Data(
        var urls: List<DownloadUrl>?
    ) : IJsonEntity

    /**
     * resId is not in the sample, so it stays null when the key is absent.
     */
    data class DownloadUrl(
        var url: String?,
        var desc: String?,
        var resId: String?
    ) : IJsonEntity
}
