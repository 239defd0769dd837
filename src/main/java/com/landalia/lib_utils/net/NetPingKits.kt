/*
 * Checks connectivity by running the system ping command against fixed hosts, either blocking the
 * caller or, from a coroutine, on the IO dispatcher.
 */
package com.landalia.lib_utils.net

import logging.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader

object NetPingKits {
    fun isNetworkAvailable(): Boolean {
        // The second host is pinged only when the first fails, because the or short-circuits.
        return pingHost("114.114.114.114") || pingHost("8.8.8.8")
    }

    suspend fun isNetworkAvailableAsync(): Boolean {
        return withContext(Dispatchers.IO) {
            isNetworkAvailable()
        }
    }

    fun pingHost(host: String): Boolean {
        try {
            val process = Runtime.getRuntime().exec("ping -c 1 $host")
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            // 读完进程输出，避免进程因输出缓冲区满而阻塞
            while ((reader.readLine()) != null) {
            }
            reader.close()
            // Exit code zero means a reply came back; any other code, or any exception, gives
            // false.
            return process.waitFor() == 0
        } catch (e: Exception) {
            Logger2.info("NetPingKits", "pingHost failure:$e")
            return false
        }
    }
}
