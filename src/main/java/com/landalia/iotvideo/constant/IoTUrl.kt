/*
 * Declares an interface whose companion object is empty, so it holds no values.
 */
package com.landalia.iotvideo.constant

interface IoTUrl {
    companion object{
    }
}
