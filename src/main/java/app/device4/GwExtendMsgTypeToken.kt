/*
 * Captures the generic type GwMessage<GExtendMsgData?>? so Gson can parse extended-command replies
 * into typed entries.
 */
package app.device4

import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import com.google.gson.reflect.TypeToken

internal class GwExtendMsgTypeToken : TypeToken<GwMessage<GExtendMsgData?>?>() {
}
