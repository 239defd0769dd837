package app.util

import com.google.android.gms.ads.AdSize

/** Util for constructing [AdSize] objects. */
object AdSizeFactory {
  /** Creates an [AdSize] from the given dimensions, format string and flags. */
  fun createAdSize(maxWidth: Int, maxHeight: Int, formatString: String, isFluid: Boolean, isFullWidth: Boolean, isAutoHeight: Int): AdSize {
    // Passes all six arguments to the AdSize constructor in the same order.
    return AdSize(maxWidth, maxHeight, formatString, isFluid, isFullWidth, isAutoHeight)
  }
}
