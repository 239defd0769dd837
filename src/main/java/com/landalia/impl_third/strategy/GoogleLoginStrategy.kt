/*
 * Signs the user in with Google through Android's Credential Manager and reports the outcome to a
 * RequestCallback. startGrant builds a sign-in request whose nonce is the device id. It then
 * fetches the credential in a main-thread coroutine and hands the response to handleCredential.
 * handleCredential accepts only a Google ID token credential and turns it into a
 * GoogleLoginResult. Every failure path calls onFailure with code -1, and no activity result is
 * involved, so the whole flow completes inside the coroutine.
 */
package com.landalia.impl_third.strategy

import android.app.Activity
import android.content.Intent
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import app.callback.RequestCallback
import logging.Logger2
import auth.thirdparty.LoginStrategy
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.landalia.impl_third.login.entity.GoogleLoginResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.ellazo.DeviceIdProvider

class GoogleLoginStrategy :LoginStrategy<GoogleLoginResult> {

    override fun startGrant(
        activity: Activity,
        listener: RequestCallback<GoogleLoginResult>
    ) {
        val googleIdOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption.Builder("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .setNonce(DeviceIdProvider.getInstance().getDeviceId())
            .build()

        val request: GetCredentialRequest = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()

        // getCredential is a suspend call, so it runs in a new MainScope coroutine; startGrant
        // returns before the listener is called.
        MainScope().launch {
            try {
                val credentialManager = CredentialManager.create(activity)
                val result = credentialManager.getCredential(
                    request = request,
                    context = activity
                )
                handleCredential(result, listener)
            } catch (exc: GetCredentialException) {
                Logger2.error("GoogleLoginStrategy", "onStartGrant error:$exc")
                listener.onFailure(-1, exc.message)
            }
        }
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        //Google-id Manager not need
    }

    companion object

    /**
     * The token, id, names, phone number and picture URI are read from the parsed credential and
     * handed to onSuccess as one GoogleLoginResult.
     */
    fun handleCredential(result: GetCredentialResponse, listener: RequestCallback<GoogleLoginResult>) {
        val credential = result.credential
        when (credential) {
            is CustomCredential -> {
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential: GoogleIdTokenCredential =
                            GoogleIdTokenCredential.createFrom(credential.data)
                        val loginResult = GoogleLoginResult(
                            true,
                            googleIdTokenCredential.idToken,
                            googleIdTokenCredential.id,
                            googleIdTokenCredential.displayName,
                            googleIdTokenCredential.givenName,
                            googleIdTokenCredential.phoneNumber,
                            googleIdTokenCredential.profilePictureUri,
                            null
                        )
                        Logger2.info("GoogleLoginStrategy", "googleIdTokenCredential success:$loginResult")
                        listener.onSuccess(loginResult)
                    } catch (e: GoogleIdTokenParsingException) {
                        listener.onFailure(-1, e.message)
                        Logger2.error("GoogleLoginStrategy", "Received an invalid google id token response:" + e.message)
                    }
                } else {
                    Logger2.error("GoogleLoginStrategy", "Unexpected type of credential:" + credential.type)
                    listener.onFailure(-1, "Unexpected type of credential")
                }
            }
            else -> {
                Logger2.error("GoogleLoginStrategy", "Unexpected type of credential")
                listener.onFailure(-1, "Unexpected type of credential")
            }
        }
    }
}
