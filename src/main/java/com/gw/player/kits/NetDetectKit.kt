/*
 * Network reachability checks that run the system ping binary as a child process. enhancedPing
 * sends one probe and reports success when the output contains a "ttl=" reply. pingWithCmd returns
 * the full ping output as text. Both catch exceptions, log them, and return false or null instead
 * of throwing.
 */
package com.gw.player.kits

import android.os.Build
import logging.Logger2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

object NetDetectKit {
    private const val TAG = "NetDetectKit"

    fun enhancedPing(host: String, timeoutMs: Int = 2000): Boolean {
        return try {
            val process = Runtime.getRuntime().exec(
                arrayOf("/system/bin/ping", "-i", "0.2", "-W", "1", "-c", "1", host)
            )

            // The timed wait exists only from API 26. On older versions a full pingWithCmd run
            // blocks here, and then false is returned.
            val finished = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                process.waitFor(timeoutMs.toLong(), TimeUnit.MILLISECONDS)
            } else {
                pingWithCmd(host)
                false
            }

            if (!finished) return false

            // A reply line carries "ttl=", matched without regard to case, so its presence counts
            // as reachable.
            val output = process.inputStream.bufferedReader().use { reader ->
                reader.readText().contains("ttl=", ignoreCase = true)
            }
            return output

        } catch (e: Exception) {
            Logger2.error(TAG, "enhancedPing exception:", e)
            false
        }
    }


    /**
     * Reads standard output line by line until it ends, so the call blocks until ping exits; for
     * example, the default count of 4 runs "-c 4".
     */
    fun pingWithCmd(host: String, count: Int = 4): String? {
        Logger2.info(TAG, "pingWithCmd")
        return try {
            val process = Runtime.getRuntime().exec(
                arrayOf("/system/bin/ping", "-c", count.toString(), host)
            )
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val output = StringBuilder()
            reader.forEachLine { output.append(it).append("\n") }
            output.toString()
        } catch (e: Exception) {
            Logger2.error(TAG, "ping command failed", e)
            null
        }
    }
}
