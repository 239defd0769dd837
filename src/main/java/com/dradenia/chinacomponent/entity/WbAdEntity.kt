/*
 * Holds the response of the Weibo ad request. The envelope carries code, msg and requestId, AdInfo
 * carries category and links, and AdSource is one ranked entry that WbAdAdapter shows.
 */
package com.dradenia.chinacomponent.entity

class WbAdEntity {

    var code: Int? = null
    var msg: String? = null
    var requestId: String? = null
    var data: AdInfo? = null

    override fun toString() = "WbAdEntity(code=$code, msg=$msg, requestId=$requestId, data=$data)"

    class AdInfo {
        var cat: String? = null
        var app_link: String? = null
        var h5_link: String? = null
        var data: List<AdSource>? = null

        override fun toString() = "AdInfo(cat=$cat, app_link=$app_link, h5_link=$h5_link, data=$data)"

        class AdSource {
            /**
             * WbAdAdapter shows this as the rank text and compares it with its bold threshold.
             */
            var id: Int? = null
            var flag: String? = null  // 1最新 2:热  4:爆 16:沸
            var word: String? = null
            var app_query_link: String? = null
            var h5_query_link: String? = null
            var quick_app_link: String? = null
            var num: String? = null // 热度值
            var flag_link: String? = null
        }
    }
}
