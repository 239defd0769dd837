/*
 * Returns the permission string from a permission change, with the inherited HttpResult state; the
 * field is public and can be set directly.
 */
package com.cydara.entity;

public class ModifyPermissionResult extends HttpResult {

    public String Permission;

    @Override
    public String toString() {
        return "ModifyPermissionResult{" +
                super.toString() +
                "Permission='" + Permission + '\'' +
                '}';
    }

    public String getPermission() {
        return Permission;
    }

    public void setPermission(String permission) {
        Permission = permission;
    }
}
