package app.util

import dramerex.cn0

object ParamChecks {
  /** Null-checks [cn], [secret] and [key]; [id] and [client] name the checked values. */
  fun check(cn: cn0?, secret: String?, id: String?, key: String?, client: String?) {
    // A null cn fails without a message. id and client only label the null value.
    if (cn == null) throw NullPointerException()
    if (secret == null) throw NullPointerException("Parameter specified as non-null is null: $id")
    if (key == null) throw NullPointerException("Parameter specified as non-null is null: $client")
  }
}
