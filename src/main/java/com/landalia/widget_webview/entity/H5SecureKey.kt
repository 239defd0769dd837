/*
 * Mutable holder for a secret id, secret key and Int timestamp.
 */
package com.landalia.widget_webview.entity

class H5SecureKey {
    var secretId: String = ""
    var secretKey: String = ""
    var timestamp: Int = 0
}
