/*
 * Declares an empty final class that holds no fields, constants or methods.
 */
package com.obdero.http;

public final class R$string {
}
