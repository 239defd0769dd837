/*
 * Describes an app build: implementers supply each getter, and format joins all the values into
 * one labelled string.
 */
package app.buildinfo

import android.app.Application

interface AppBuildInfo {

    fun getApplication(): Application

    fun getPackageName(): String?

    fun getFlavorName(): String


    fun getBuildType(): String
    fun isRelease(): Boolean

    /**
     * Nullable, like getBuildTime, so format prints null when the value is unknown.
     */
    fun getJenkinsBuild(): Boolean?
    fun getBuildTime(): String?

    fun getVersionName(): String
    fun getSubVersion(): String
    fun getVersionCode(): String
    fun getBuildNum(): String


    /**
     * Each value goes through a string template with a label and a comma, so a null getter shows
     * as text, such as "appBuildTime:null".
     */
    fun format(): String {
        return "packageName:${getPackageName()}," +
                "flavorName:${getFlavorName()}," +
                "isRelease:${isRelease()}," +
                "appVersionName:${getVersionName()}," +
                "appSubVersion:${getSubVersion()}," +
                "appBuildNum:${getBuildNum()}," +
                "appBuildType:${getBuildType()}," +
                "appVersionCode:${getVersionCode()}," +
                "appJenkinsBuild:${getJenkinsBuild()}," +
                "appBuildTime:${getBuildTime()}" +
                "}"
    }
}
