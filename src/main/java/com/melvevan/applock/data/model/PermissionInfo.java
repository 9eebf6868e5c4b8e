/*
 * A mutable record describing one permission: its id, display name, description and whether it is
 * granted.
 */
package com.melvevan.applock.data.model;

public class PermissionInfo {

    public String permissionId;
    public String permissionName;
    public String permissionDescription;
    public boolean isGranted;

    public PermissionInfo() {
    }

    /**
     * Leaves permissionId null; callers set it separately.
     */
    public PermissionInfo(String permissionName, String permissionDescription, boolean isGranted) {
        this.permissionName = permissionName;
        this.permissionDescription = permissionDescription;
        this.isGranted = isGranted;
    }
}
