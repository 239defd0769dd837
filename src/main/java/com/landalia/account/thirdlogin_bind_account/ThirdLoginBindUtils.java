/*
 * Declares a final class in this package that has no members.
 */
package com.landalia.account.thirdlogin_bind_account;

public final class ThirdLoginBindUtils {
}
