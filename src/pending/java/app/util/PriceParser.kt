/*
 * Builds q7_2 prices from two JSON shapes. fromJson reads numeric type and precision codes and
 * returns null after logging any exception. fromFields maps string names, and any unrecognized
 * name becomes UNKNOWN.
 */
package app.util

import dramerex.de1
import dramerex.q7_2
import dramerex.s7_2
import com.google.android.libraries.ads.mobile.sdk.common.PrecisionType
import com.google.gson.JsonObject

object PriceParser {
  /** Parses a price from numerically coded JSON fields; returns null when parsing fails. */
  fun fromJson(json: JsonObject): q7_2? {
    return try {
      q7_2(
        s7_2.b.fromNumber(json.get("type_num").asInt),
        json.get("value").asLong,
        when (json.get("precision_num").asInt) {
          // Codes 1 to 3 map in this order; any other number, such as 0, gives UNKNOWN.
          1 -> PrecisionType.ESTIMATED
          2 -> PrecisionType.PUBLISHER_PROVIDED
          3 -> PrecisionType.PRECISE
          else -> PrecisionType.UNKNOWN
        },
        json.get("currency").asString,
      )
    } catch (t: Exception) {
      // The logged text is the exception's message, or its class name when there is no message.
      ErrorLog.forThrowable(t, "t", t).messages.add(t.message ?: t::class.java.name)
      null
    }
  }

  fun fromFields(json: JsonObject): q7_2 {
    val type = de1.a(json, "type", "")
    val precision = de1.a(json, "precision", "")
    val currency = de1.a(json, "currency", "")
    val value = de1.f(json, "value")
    // The type decides both the enum and the stored value: ONE_PIXEL with 5000 stores 5, while CPM
    // with 5000 stores 5000.
    return q7_2(
      when (type) {
        "CPM" -> s7_2.CPM
        "CPC" -> s7_2.CPC
        "ONE_PIXEL" -> s7_2.ONE_PIXEL
        else -> s7_2.UNKNOWN
      },
      when (type) {
        "ONE_PIXEL" -> value / 1000 // ONE_PIXEL values are scaled down by 1000.
        else -> value
      },
      when (precision) {
        "ESTIMATED" -> PrecisionType.ESTIMATED
        "PUBLISHER_PROVIDED" -> PrecisionType.PUBLISHER_PROVIDED
        "PRECISE" -> PrecisionType.PRECISE
        else -> PrecisionType.UNKNOWN
      },
      currency,
    )
  }
}
