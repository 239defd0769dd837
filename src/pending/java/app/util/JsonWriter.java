package app.util;

import dramerex.NumberedKey;
import dramerex.TimedEntry;

import kotlin.time.c_2;

/**
 * Passes the key's number, as a decimal string, together with c_2.w of the entry's duration, to
 * result.r.
 */
public final class JsonWriter {
  public static final void writeEntry(
      JsonWriter writer, com.google.gson.l result, NumberedKey protoKey, TimedEntry date) {
    result.r(String.valueOf(protoKey.getNumber()), c_2.w(date.duration));
  }
}
