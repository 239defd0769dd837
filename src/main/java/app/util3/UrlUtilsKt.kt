/*
 * Appends '/' unless the string already ends with one; "" becomes "/".
 */
package app.util3

fun String.withTrailingSlash(): String {
    if(this.endsWith('/')) {
        return this
    } else {
        return this + '/'
    }
}
