package app.util

import dramerex.cn0
import dramerex.em2
import dramerex.es0
import dramerex.zd1
import kotlinx.coroutines.CoroutineScope

/** A factory for root traces. */
class RootTraceFactory(
  rootTraceCreator: em2,
  gmaUtil: es0,
  backgroundScope: CoroutineScope,
  flags: cn0,
) : zd1(rootTraceCreator, TraceDefaults.create(), gmaUtil, backgroundScope, flags)
