/*
 * Declares an empty final class with no fields or methods.
 */
package com.cydara.http;

public final class EmptyHolder {
}
