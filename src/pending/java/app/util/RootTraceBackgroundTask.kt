/*
 * Builds a zd1 and places ComponentFactory2.createComponents() between the trace creator and the
 * utility arguments.
 */
package app.util

import dramerex.cn0
import dramerex.em2
import dramerex.es0
import dramerex.zd1
import kotlinx.coroutines.CoroutineScope

class RootTraceBackgroundTask(rootTraceCreator: em2,gmaUtil: es0,backgroundScope: CoroutineScope,flags: cn0): zd1(rootTraceCreator,ComponentFactory2.createComponents(),gmaUtil,backgroundScope,flags)
