/*
 * The two device sharing choices: by QR code or by account.
 */
package com.gw.gwiotapi.entities

enum class DeviceShareOption {
    QRCode, Account;
}
