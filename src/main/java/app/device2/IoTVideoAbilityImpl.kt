/*
 * Supplies an IoT video library with values specific to this app. configure should run first,
 * because it sets the tag, the server URLs and the feature-support value that the overrides read.
 * Key lookup and signing are passed on to the initializer's P2P algorithm, using the stored tag.
 */
package app.device2

import com.landalia.iotvideo.init.IoTVideoInitializer
import com.fenrevo.iotvideo.accountmgr.IIoTVideoAbility
import com.fenrevo.iotvideo.http.interceptor.RedirectType

object IoTVideoAbilityImpl : IIoTVideoAbility {

  private var appTag = ""
  private var hostUrl: ServerHostUrl? = null
  fun configure(appTag: String, hostUrl: ServerHostUrl, versionFuncSupport: Long) {
    this.appTag = appTag
    this.hostUrl = hostUrl
    this.versionFuncSupport = versionFuncSupport
  }

  private var versionFuncSupport: Long = 0L

  override fun getAnonymousSecureKey(): Array<String> {
    return IoTVideoInitializer.getP2pAlgorithm().getAnonymousSecureKey(appTag)
  }

  /**
   * Before configure runs, for a URL that was left null, or for any other redirect type, this
   * returns an empty string.
   */
  override fun onRedirectRequest(type: RedirectType): String {
    return when (type) {
      RedirectType.THIRD_LOGIN -> hostUrl?.thirdLoginUrl ?: ""
      RedirectType.SAAS_VAS -> hostUrl?.vasPlaybackUrl ?: ""
      RedirectType.CUSTOM_SERVER -> hostUrl?.customServerUrl ?: ""
      else -> ""
    }
  }

  override fun sha1WithBase256(signContent: String, accessToken: String): String {
    return IoTVideoInitializer.getP2pAlgorithm().sha1WithBase256(signContent, accessToken)
  }

  override fun getVersionFuncSupport(): Long? {
    return versionFuncSupport
  }
}
