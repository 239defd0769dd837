package com.gw.gwiotapi.entities

/**
 * The kind of account a platform sign-in uses. The tree names no kinds; the facade's own sign-in
 * (GWIotAccountMangerComponent.login2, uncalled) is not supported by the app's account client.
 */
class LoginType
