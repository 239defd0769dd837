/*
 * Declares a text console: string commands go out through sendCommand, and output arrives as a
 * ConsoleOutput Flow.
 */
package com.prinodex.kmpbase.gwble.api

import com.prinodex.kmpbase.common.result.GWResult
import com.prinodex.kmpbase.gwble.model.ConsoleOutput
import kotlinx.coroutines.flow.Flow

interface GwBleConsole {
    val incomingOutput: Flow<ConsoleOutput>
    suspend fun sendCommand(command: String): GWResult<Unit>
}
