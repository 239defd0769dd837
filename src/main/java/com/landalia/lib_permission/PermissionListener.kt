/*
 * Defines the empty listener type that requestPermissionsLifecycle takes as a parameter.
 */
package com.landalia.lib_permission

interface PermissionListener {

}
