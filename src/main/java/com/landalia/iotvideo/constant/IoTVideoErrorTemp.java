/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.landalia.iotvideo.constant;

public class IoTVideoErrorTemp {
}
