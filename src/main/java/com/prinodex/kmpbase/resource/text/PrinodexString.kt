/*
 * Empty receiver object for the text and remote-setup extension functions.
 */
package com.prinodex.kmpbase.resource.text

object PrinodexString {

}
