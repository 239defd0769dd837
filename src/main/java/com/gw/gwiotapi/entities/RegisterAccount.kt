package com.gw.gwiotapi.entities

/**
 * The account a platform registration code is sent to. The tree names no fields; the facade's own
 * registration (GWIotAccountRegisterComponent.sendSmsCode, uncalled) is not supported by the app's
 * account client.
 */
class RegisterAccount
