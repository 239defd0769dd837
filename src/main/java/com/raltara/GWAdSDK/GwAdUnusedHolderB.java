/*
 * Declares an empty final class with no fields or methods.
 */
package com.raltara.GWAdSDK;

public final class GwAdUnusedHolderB {
}
