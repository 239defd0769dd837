/*
 * Reports the device's supported ABIs, with the most preferred one first.
 */
package com.landalia.p2p.utils

import android.os.Build

object CpuAbiKits {

    /**
     * 获取支持的二进制接口ABI（Application Binary Interface）
     */
    fun getSupportedAbis(): Array<String> {
        return Build.SUPPORTED_ABIS!!
    }
}
