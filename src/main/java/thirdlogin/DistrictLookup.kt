package thirdlogin

import com.prinodex.yooseecompose.features.account.api.ThirdLoginType
import com.prinodex.yooseecompose.features.account.api.entities.OneKeyLoginResult
import java.util.UUID

/**
 * The third-party sign-ins that wait for an associated account, by flow id. The home page keeps a
 * sign-in here when the server answers NeedAssociation and hands the flow id on through the routes;
 * the confirm, link, phone-bind and password pages read it back by that id.
 */
class DistrictLookup {
    class PendingLogin(val type: ThirdLoginType, val appId: String, val avatarUrl: String?) {
        /** The one-key result that the phone-bind confirm page hands on to password setting. */
        var oneKeyResult: OneKeyLoginResult? = null
    }

    private val flows = mutableMapOf<String, PendingLogin>()

    /** Keeps the sign-in and returns its flow id. */
    fun buildAssociationToken(thirdType: ThirdLoginType, unionIdToken: String, avatarUrl: String?): String {
        val flowId = UUID.randomUUID().toString()
        flows[flowId] = PendingLogin(thirdType, unionIdToken, avatarUrl)
        return flowId
    }

    fun find(flowId: String?): PendingLogin? = flows[flowId]

    fun findState(flowId: String?): OneKeyLoginResult? = find(flowId)?.oneKeyResult

    /** False when the flow is no longer known. */
    fun advanceToPasswordSetting(flowId: String, result: OneKeyLoginResult): Boolean {
        val flow = find(flowId) ?: return false
        flow.oneKeyResult = result
        return true
    }

    fun clear() = flows.clear()
}
