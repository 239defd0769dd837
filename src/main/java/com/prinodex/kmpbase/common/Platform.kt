/*
 * Lists the platforms the shared code can run on.
 */
package com.prinodex.kmpbase.common

enum class Platform(){
    Android,
    Ios,
    Ohos,
    Jvm,
}
