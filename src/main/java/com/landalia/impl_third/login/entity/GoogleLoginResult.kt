/*
 * Outcome of a sign-in: a success flag, optional token and profile fields, and error text, all
 * defaulting to null.
 */
package com.landalia.impl_third.login.entity

import android.net.Uri
import com.landalia.lib_json_kit.IJsonEntity

data class GoogleLoginResult(
    val success: Boolean,
    val idToken: String? = null,
    val id: String? = null,
    val displayName: String? = null,
    val givenName: String? = null,
    val phoneNumber: String? = null,
    val profilePictureUri: Uri? = null,
    val error: String? = null
):IJsonEntity
