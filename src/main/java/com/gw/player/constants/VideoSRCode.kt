/*
 * Integer result codes for video super-resolution, with 0 for success and failures from 1000
 * upward.
 */
package com.gw.player.constants

object VideoSRCode {
    const val SR_CODE_SUCCESS = 0
    /**
     * The 1001 to 1005 codes cover model, device, hardware and license failures.
     */
    const val SR_CREATE_FAILED = 1000
    const val SR_NOT_SUPPORT = 1998
    const val ERROR_UNKNOWN = 1999

    const val MODEL_NOT_INIT = 1001
    const val MODEL_INIT_FAILED = 1002
    const val DEVICE_NOT_SUPPORT = 1003
    const val HW_NOT_SUPPORT = 1004
    const val LICENSE_EXPIRED = 1005

}
