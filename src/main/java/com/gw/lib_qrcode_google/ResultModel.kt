/*
 * The result modes that setResultModel passes on to the camera view.
 */
package com.gw.lib_qrcode_google

enum class ResultModel {
    NO_FILTER,

    FILTER_REPEAT,
}
