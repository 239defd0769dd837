/*
 * Declares an empty final class with no members, fields or behavior.
 */
package com.cydara;

public final class R$string {
}
