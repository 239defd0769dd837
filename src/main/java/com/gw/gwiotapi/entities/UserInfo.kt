package com.gw.gwiotapi.entities

/**
 * The signed-in account as the SDK hands it out ([User]): its login and profile fields.
 */
interface UserInfo {
    val userId: String
    val accessId: String
    val accessToken: String
    val regRegion: String
    val terminalId: String
    val avatarUrl: String
    val email: String
    val mobile: String
    val mobileArea: String
    val nick: String
}
