/*
 * Mutable logging settings, disabled by default, with a single-space separator.
 */
package ble.log

class LogOptions  {
    var enabled: Boolean = false
    var separator: String = " "
}
