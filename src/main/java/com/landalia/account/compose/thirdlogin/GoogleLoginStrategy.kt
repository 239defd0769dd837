/*
 * Runs Google sign-in through Android's Credential Manager and reports the Google ID token through
 * finish. doLogin builds a sign-in-with-Google request. In a main-thread coroutine scope it then
 * suspends on getCredential and maps the returned credential, or the thrown exception, to a single
 * result. destroy cancels that scope before the base class marks the strategy finished, so a
 * request that is still running is dropped.
 */
package com.landalia.account.compose.thirdlogin

import androidx.activity.ComponentActivity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.prinodex.kmpbase.common.result.GWResult

import app.app.AppBuildInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import net.ellazo.DeviceIdProvider

class GoogleLoginStrategy(
    activity: ComponentActivity
) : ThirdLoginStrategy(activity) {

    override fun doLogin() {
        // Google sign-in proceeds only when AppBuildInfo.isTestEnv is true; otherwise the login
        // fails at once with UnsupportedOperationException.
        if (!AppBuildInfo.isTestEnv) {
            finish(GWResult.failure(UnsupportedOperationException("当前渠道不支持 Google 登录")))
            return
        }

        val googleIdOption = GetSignInWithGoogleOption.Builder(GOOGLE_SERVER_CLIENT_ID)
            .setNonce(DeviceIdProvider.getInstance().getDeviceId())
            .build()

        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        scope.launch {
            try {
                val credentialManager = CredentialManager.create(getActivity())
                val response = credentialManager.getCredential(getActivity(), request)
                val credential = response.credential
                
                // 检查是否为 Google ID Token Credential
                if (credential is CustomCredential
                    && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    val idToken = googleIdTokenCredential.idToken
                    if (idToken.isEmpty()) {
                        finish(GWResult.failure(IllegalStateException("Google 登录未返回 idToken")))
                    } else {
                        finish(GWResult.success(idToken))
                    }
                } else {
                    finish(GWResult.failure(IllegalStateException("Google 返回了不支持的凭据类型")))
                }
            } catch (e: GetCredentialCancellationException) {
                finish(GWResult.failure(IllegalStateException("用户取消 Google 登录", e)))
            } catch (e: GoogleIdTokenParsingException) {
                finish(GWResult.failure(e))
            } catch (e: GetCredentialException) {
                finish(GWResult.failure(e))
            } catch (e: Throwable) {
                finish(GWResult.failure(e))
            }
        }
    }

    override fun destroy() {
        scope.cancel()
        super.destroy()
    }

    /**
     * Main.immediate keeps getCredential's continuation and every finish call on the main thread,
     * and SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    
    companion object {
        // Android 端的 Google Server Client ID
        private const val GOOGLE_SERVER_CLIENT_ID =
            "<GOOGLE_SERVER_CLIENT_ID>.apps.googleusercontent.com"
    }
}
