/*
 * Empty final class in the utils package; it declares no members.
 */
package com.landalia.compo_impl_confignet.utils;

public final class ConfigNetConstants {
}
