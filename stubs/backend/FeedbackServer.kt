/*
 * Stand-in for the feedback requests: the feedback on an AI event's labels (app/feedback/aimisreportv2, the bird and
 * misreport sheets), kept by the event's alarm id, and the user's feedback (app/feedback/commit) with its log and picture
 * resources, kept in order (its id is its place, from 1, which the answer gives); each with the fields the app sent. The question types a feedback is filed under
 * (app/feedback/questionTypeList) are the ones it holds, in order.
 */
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FeedbackServer(server: BackendServer) {
    data class QuestionType(val id: Int, val name: String, val hot: Int, val helpCenterType: Int)

    /** The question types the user chooses from. */
    val questionTypes = CopyOnWriteArrayList<QuestionType>()

    /** The reports, by alarm id: each field the app sent. */
    val reports = ConcurrentHashMap<String, Map<String, String?>>()

    /** The feedbacks committed: each field the app sent. */
    val commits = CopyOnWriteArrayList<Map<String, String?>>()

    init {
        server.route("/app/feedback/questionTypeList") {
            mapOf("code" to 0, "data" to mapOf("insideData" to questionTypes))
        }
        server.route("/app/feedback/aimisreportv2") { call ->
            reports[call.param("alarmId").orEmpty()] = call.json!!.keySet().associateWith { call.param(it) }
            mapOf("code" to 0)
        }
        server.route("/app/feedback/commit") { call ->
            val id = synchronized(commits) { commits += call.json!!.keySet().associateWith { call.param(it) }; commits.size }
            mapOf("code" to 0, "data" to mapOf("feedbackId" to id.toString()))
        }
    }
}
