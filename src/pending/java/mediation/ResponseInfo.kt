/*
 * A plain value holder whose fields are all internal; equals, hashCode and toString still cover
 * every field.
 */
package mediation

import android.os.Bundle

data class ResponseInfo(
  internal val adapterClassName: String?,
  internal val responseId: String?,
  internal val responseExtras: Bundle,
  internal val loadedAdSourceResponseInfo: AdSourceResponse?,
  internal val adSourceResponses: List<AdSourceResponse>,
)
