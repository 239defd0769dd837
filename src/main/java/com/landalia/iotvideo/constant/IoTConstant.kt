/*
 * Declares an empty singleton object that currently holds no constants.
 */
package com.landalia.iotvideo.constant

object IoTConstant {
}
