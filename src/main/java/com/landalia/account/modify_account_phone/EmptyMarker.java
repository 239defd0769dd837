/*
 * Empty final class with no members, state or behavior.
 */
package com.landalia.account.modify_account_phone;

final public class EmptyMarker {
}
