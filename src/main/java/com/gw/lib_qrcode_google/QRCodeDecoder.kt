/*
 * Singleton that exposes IQRCodeDecode's default decodeUri and decodeBitmap.
 */
package com.gw.lib_qrcode_google

object QRCodeDecoder : IQRCodeDecode
