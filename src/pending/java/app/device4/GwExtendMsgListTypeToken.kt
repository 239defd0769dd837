package app.device4

import com.landalia.g_saas.entity.GExtendMsgData
import com.landalia.g_saas.entity.GwMessage
import util.json.TypeToken

/**
 * This matches GwExtendMsgTypeToken but with non-null message and element types.
 */
internal class GwExtendMsgListTypeToken : TypeToken<GwMessage<GExtendMsgData>>() {
}
