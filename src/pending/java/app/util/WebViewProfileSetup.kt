package app.util

import dramerex.cn0
import dramerex.um_2
import android.content.Context

/** Sets up WebView profiles using the profile name helper. */
class WebViewProfileSetup(
  context: Context,
  webViewProfileNameHelper: WebViewProfileNameHelper,
  flags: cn0,
) : um_2(context, webViewProfileNameHelper, flags)
