/*
 * Each method builds a single line and passes it to gq0.b. No state is kept, so calls may come in
 * any order.
 */
package app.util

import dramerex.c53
import dramerex.gq0
import dramerex.j42
import dramerex.jr0
import java.util.UUID

/** Logs when root traces start and complete, and logs labeled entries. */
object TraceLogger {
  fun logTraceCompleted(perTraceMeta: j42, unused: c53) {
    val success = if (perTraceMeta.m) "successfully" else "unsuccessfully"
    // inWholeMilliseconds rounds down, so a 12.9 ms trace prints as 12ms.
    gq0.b("Trace ${perTraceMeta.c.name} completed $success in ${perTraceMeta.c().inWholeMilliseconds}ms.")
  }

  fun logTraceStarted(cuiName: jr0, rootTraceId: UUID) {
    gq0.b("Trace ${cuiName.name} started.")
  }

  fun logLabel(label: String, traceId: Int) {
    gq0.b("$traceId: ${label}")
  }
}
